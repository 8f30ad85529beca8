package com.elvator.news.service;

import android.view.MotionEvent;

import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.news.NewsOperationActivity;

final class NewsAutoReadActivity$5 implements GestureListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$5(NewsAutoReadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
		// Right swipe opens the same operation screen as long press, with the same three values.
		NewsOperationActivity.launch(activity, activity.currentLink,
				activity.currentTitle, activity.currentSource);
	}
};
