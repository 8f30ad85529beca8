package com.elvator.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.common.CommandListItem;
import com.elvator.common.ConfigStore;
import com.elvator.common.ItemListHandler;
import com.elvator.common.ListLevelInfo;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.Speaker;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条新闻列表选择界面
 */
public class HeldLineListSelect extends ListTouchFormActivity {
	
	private OnItemClickListener selectClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			CommandListItem item = (CommandListItem) mItemList.get(position);
			// Because selected is fixed at true, every channel is stored as selected.
			if (item.cmdStrId == R.string.held_line_select_all) {
				boolean selected = true;
				for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
					int strId = HeadLineSettings.channelsStrId[i];
					if (!selected) {
						Boolean b = HeadLineSettings.isDefaultSelected(strId);
						// Settings are keyed by the channel's display string, so renaming that
						// string drops the saved choice.
						ConfigStore.getInstance().put(getString(strId), b);
					} else {
						ConfigStore.getInstance().put(getString(strId), selected);
					}
				}
				// The puts are persisted before the list is rebuilt from them.
				ConfigStore.getInstance().save();

				refreshAction.doSomethingWithItemList();
				mListAdapter.notifyDataSetChanged();
			} else if (item.cmdStrId == R.string.held_line_unselect_all) {
				boolean selected = false;
				for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
					int strId = HeadLineSettings.channelsStrId[i];
					if (!selected) {
						Boolean b = HeadLineSettings.isDefaultSelected(strId);
						ConfigStore.getInstance().put(getString(strId), b);
					} else {
						ConfigStore.getInstance().put(getString(strId), selected);
					}
				}
				ConfigStore.getInstance().save();

				refreshAction.doSomethingWithItemList();
				mListAdapter.notifyDataSetChanged();
				
			} else {
				int strId = item.cmdStrId;
				// A single channel toggles its state. The spoken text gives the new state.
				if (!HeadLineSettings.isChannelSelected(mContext, strId)) {
					ConfigStore.getInstance().put(getString(strId), true);
					Speaker.getInstance().speak("已选中");
				} else {
					ConfigStore.getInstance().put(getString(strId), false);
					Speaker.getInstance().speak("未选中");
				}

				ConfigStore.getInstance().save();

				refreshAction.doSomethingWithItemList();
				mListAdapter.notifyDataSetChanged();
			}
		}
	};
	
	ItemListHandler refreshAction = new ItemListHandler() {
		
		@Override
		public void doSomethingWithItemList() {
			mItemList.clear();
			
			boolean selectAll = true;	// 默认是全选了的
			
			List<CommandListItem> selectItem = new ArrayList<CommandListItem>();
			
			for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
				boolean checked = HeadLineSettings.isChannelSelected(mContext, HeadLineSettings.channelsStrId[i]);
				if (checked) {
					selectItem.add(new CommandListItem (HeadLineSettings.channelsStrId[i], 
							getString(HeadLineSettings.channelsStrId[i]), "已选中"));
				} else {
					selectAll = false;
					selectItem.add(new CommandListItem (HeadLineSettings.channelsStrId[i], 
							getString(HeadLineSettings.channelsStrId[i]), "未选中"));
				}
			}
			
			// The header reads "unselect all" only when every channel is selected; otherwise it
			// reads "select all".
			if (selectAll) {
				mItemList.add(new CommandListItem(R.string.held_line_unselect_all, mContext.getString(R.string.held_line_unselect_all)));
			} else {
				mItemList.add(new CommandListItem(R.string.held_line_select_all, mContext.getString(R.string.held_line_select_all)));
			}
			
			mItemList.addAll(selectItem);
		}
		
	};
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// refreshAction is used both to load and to restore, so the list is always rebuilt from
		// the stored settings.
		ListLevelInfo headerInfo = new ListLevelInfo(null, selectClickListener, refreshAction, refreshAction);
		headerInfo.setStrings(getString(R.string.held_line_select_head), 
				",该界面列出了可配置的三十四个新闻分类选项，");

		notifyNewLevelEnter(this, headerInfo);
	}
	
	public void onPause() {
		super.onPause();
		com.d.a.b_2.a(this);
	}

	public void onResume() {
		super.onResume();
		com.d.a.b_2.b(this);
	}

}
