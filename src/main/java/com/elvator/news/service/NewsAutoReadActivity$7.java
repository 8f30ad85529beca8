package com.elvator.news.service;

import android.view.MotionEvent;

import com.elvator.common.SpeechManager;
import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;

final class NewsAutoReadActivity$7 implements GestureListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$7(NewsAutoReadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
		if (activity.reader != null) {
			// Pending delayed reads are dropped first so rapid swipes read only the final item. At
			// the first item it announces that instead.
			activity.handler.removeMessages(2);
			if (activity.reader.previous()) {
				activity.loadNews();
			} else {
				SpeechManager.getInstance().speak("已是第一个了！");
			}
		}
	}
};
