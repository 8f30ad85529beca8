package com.elvator.news.service;

import android.os.Handler;
import android.os.Message;

import com.elvator.news.R;

import java.util.List;

final class NewsAutoReadActivity$9 extends Handler {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$9(NewsAutoReadActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Message 0 shows sentences, 1 moves the highlight, and 2 closes the loading dialog and
		// reads the current item.
		switch (msg.what) {
		case 0:
			List<String> sentences = (List<String>) msg.obj;
			activity.newsAdapter.setItems(sentences);
			activity.newsAdapter.notifyDataSetChanged();
			activity.updateCurrentItem();
			break;
		case 1:
			int index = (Integer) msg.obj;
			// Index -1 means no active sentence. The title turns white, the highlight clears and
			// the list returns to the top.
			if (index == -1) {
				activity.titleView.setTextColor(activity.getResources().getColor(R.color.white));
				activity.newsAdapter.setSelectedPosition(-1);
				activity.newsListView.setSelection(0);
			} else {
				activity.titleView.setTextColor(activity.getResources().getColor(R.color.green));
				activity.newsAdapter.setSelectedPosition(index);
				activity.newsListView.setSelection(index);
			}
			break;
		case 2:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.cancel();
			}
			activity.reader.readCurrent(false);
			break;
		}
	};
};
