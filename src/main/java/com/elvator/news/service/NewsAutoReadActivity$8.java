package com.elvator.news.service;

import android.view.MotionEvent;

import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;

final class NewsAutoReadActivity$8 implements GestureListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$8(NewsAutoReadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
		if (activity.reader != null) {
			// This mirrors swipe up going forward. At the last item nothing is spoken.
			activity.handler.removeMessages(2);
			if (activity.reader.next()) {
				activity.loadNews();
			}
		}
	}
};
