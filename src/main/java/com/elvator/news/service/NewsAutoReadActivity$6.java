package com.elvator.news.service;

import android.view.MotionEvent;

import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.news.settings.TtsUtils;

final class NewsAutoReadActivity$6 implements GestureListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$6(NewsAutoReadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
		// A single tap and a tap on the enter or center key both pause or resume speech.
		TtsUtils.togglePlayback();
	}
};
