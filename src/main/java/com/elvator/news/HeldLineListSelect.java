/*
 * Lets the user choose which news channels the channel list shows, storing each choice through
 * ConfigLoader under the channel's display string. refreshAction builds the list from the stored
 * choices. Each click changes the stored values, saves them, rebuilds the list and refreshes the
 * adapter, so the screen shows what was just saved.
 */
package com.elvator.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.common.CommonListItem;
import com.elvator.common.ConfigLoader;
import com.elvator.common.ItemListHandler;
import com.elvator.common.ListForm;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.stat.agent.StatAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条新闻列表选择界面
 */
public class HeldLineListSelect extends ListTouchFormActivity {
	
	private OnItemClickListener selectClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			CommonListItem item = (CommonListItem) mItemList.get(position);
			// The first entry is 'unselect all' when every channel is selected and 'select all'
			// otherwise (see refreshAction). Select all stores true for every channel.
			if (item.cmdStrId == R.string.held_line_select_all) {
				boolean selected = true;
				for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
					int strId = HeadLineSettings.channelsStrId[i];
					if (!selected) {
						Boolean defaultSelected = HeadLineSettings.isDefaultSelected(strId);
						ConfigLoader.getInstance().set(getString(strId), defaultSelected);
					} else {
						ConfigLoader.getInstance().set(getString(strId), selected);
					}
				}
				ConfigLoader.getInstance().save();

				refreshAction.fillItemList();
				mListAdapter.notifyDataSetChanged();
			} else if (item.cmdStrId == R.string.held_line_unselect_all) {
				// Because selected is false here, each channel is stored with its value from
				// HeadLineSettings.isDefaultSelected.
				boolean selected = false;
				for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
					int strId = HeadLineSettings.channelsStrId[i];
					if (!selected) {
						Boolean defaultSelected = HeadLineSettings.isDefaultSelected(strId);
						ConfigLoader.getInstance().set(getString(strId), defaultSelected);
					} else {
						ConfigLoader.getInstance().set(getString(strId), selected);
					}
				}
				ConfigLoader.getInstance().save();

				refreshAction.fillItemList();
				mListAdapter.notifyDataSetChanged();
				
			} else {
				int strId = item.cmdStrId;
				// Any other entry is a single channel: its stored state is flipped and the new
				// state is spoken.
				if (!HeadLineSettings.isChannelSelected(mContext, strId)) {
					ConfigLoader.getInstance().set(getString(strId), true);
					SpeechManager.getInstance().speak("已选中");
				} else {
					ConfigLoader.getInstance().set(getString(strId), false);
					SpeechManager.getInstance().speak("未选中");
				}

				ConfigLoader.getInstance().save();

				refreshAction.fillItemList();
				mListAdapter.notifyDataSetChanged();
			}
		}
	};
	
	ItemListHandler refreshAction = new ItemListHandler() {
		
		@Override
		public void fillItemList() {
			mItemList.clear();
			
			// Becomes false as soon as one channel is unselected. With an empty channel array it
			// stays true, and only 'unselect all' is listed.
			boolean selectAll = true;	// 默认是全选了的
			
			List<CommonListItem> selectItem = new ArrayList<CommonListItem>();
			
			for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
				boolean checked = HeadLineSettings.isChannelSelected(mContext, HeadLineSettings.channelsStrId[i]);
				if (checked) {
					// Each channel entry carries its state text as the third argument, which is
					// why the list is rebuilt after every change.
					selectItem.add(new CommonListItem (HeadLineSettings.channelsStrId[i], 
							getString(HeadLineSettings.channelsStrId[i]), "已选中"));
				} else {
					selectAll = false;
					selectItem.add(new CommonListItem (HeadLineSettings.channelsStrId[i], 
							getString(HeadLineSettings.channelsStrId[i]), "未选中"));
				}
			}
			
			if (selectAll) {
				mItemList.add(new CommonListItem(R.string.held_line_unselect_all, mContext.getString(R.string.held_line_unselect_all)));
			} else {
				mItemList.add(new CommonListItem(R.string.held_line_select_all, mContext.getString(R.string.held_line_select_all)));
			}
			
			// Channel entries follow the toggle-all entry, so each channel sits one position past
			// its array index.
			mItemList.addAll(selectItem);
		}
		
	};
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// refreshAction serves as both the clear and the restore handler for this level.
		ListForm headerInfo = new ListForm(null, selectClickListener, refreshAction, refreshAction);
		headerInfo.setStrings(getString(R.string.held_line_select_head), 
				",该界面列出了可配置的三十四个新闻分类选项，");

		notifyNewLevelEnter(this, headerInfo);
	}
	
	public void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatAgent.onResume(this);
	}

}
