package com.elvator.news.service;

import android.telephony.PhoneStateListener;

/**
 * Registered for call-state changes in onCreate. onFinished also calls it directly for non-idle
 * states.
 */
final class NewsAutoReadActivity$10 extends PhoneStateListener {
	final NewsAutoReadActivity activity;
	
	NewsAutoReadActivity$10(NewsAutoReadActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		NewsAutoReadActivity.handleCallState(activity, state);
	}
};
