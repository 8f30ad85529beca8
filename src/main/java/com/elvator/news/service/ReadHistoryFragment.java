/*
 * Lists the shared NewsReader playlist as a history screen. Choosing an entry makes it the current
 * item and opens auto reading. The row position also serves as the playlist index, so the list has
 * to be filled in playlist order, as fillListView does.
 */
package com.elvator.news.service;

import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.ListItem;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.support.ui.CommonListActivity;
import com.elvator.support.ui.CommonListFragment;

import java.util.List;

final class ReadHistoryFragment extends CommonListFragment {
	final NewReadHistoryActivity ownerActivity;

	public ReadHistoryFragment(NewReadHistoryActivity ownerActivity,
                               CommonListActivity parentActivity) {
		super(parentActivity);
		this.ownerActivity = ownerActivity;
	}
	
	@Override
	public String getPromptText() {
		return "新闻播放历史列表界面";
	}
	
	@Override
	public void fillListView(List<ListItem> listItems) {
		for (BeanListItem item : NewsReader.playlist) {
			listItems.add(item);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The index and item are set before startReading, so the reading screen picks up this
		// entry as current.
		BeanListItem item = NewsReader.playlist.get(position);
		NewsReader.currentIndex = position;
		NewsReader.currentItem = item;
		NewsAutoReadActivity.startReading(mActivity);
	}
}
