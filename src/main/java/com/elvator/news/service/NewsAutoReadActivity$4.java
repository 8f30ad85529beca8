package com.elvator.news.service;

import android.view.MotionEvent;

import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.news.NewsOperationActivity;

final class NewsAutoReadActivity$4 implements GestureListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$4(NewsAutoReadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
		// Passes link, title and loaded text. currentSource stays null until onTextLoaded has run.
		NewsOperationActivity.launch(activity, activity.currentLink,
				activity.currentTitle, activity.currentSource);
	}
};
