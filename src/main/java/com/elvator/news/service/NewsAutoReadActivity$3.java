package com.elvator.news.service;

import android.view.MotionEvent;

import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;

final class NewsAutoReadActivity$3 implements GestureListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$3(NewsAutoReadActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Both left swipe and the left key leave through normal back handling.
	 */
	@Override
	public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
		// 左滑退出
		activity.onBackPressed();
	}
};
