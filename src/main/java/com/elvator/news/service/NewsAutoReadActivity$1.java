package com.elvator.news.service;

import android.app.Activity;
import android.content.Intent;

import com.elvator.support.app.FullScreenDialog$onResultListener;

final class NewsAutoReadActivity$1 implements FullScreenDialog$onResultListener {
	final Activity activity;

	NewsAutoReadActivity$1(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isOkBtn) {
		// Only OK clears the first-run flag. Cancelling shows the help again next time.
		if (isOkBtn) {
			ReadSettings.getInstance().setFirstAutoReadHelp(false);
			Intent intent = new Intent(activity, NewsAutoReadActivity.class);
			activity.startActivity(intent);
		}
	}
}
