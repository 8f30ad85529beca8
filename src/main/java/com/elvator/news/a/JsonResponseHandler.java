/*
 * Stores a response body on the background thread and replays it to onResponse when PostTask
 * reports success.
 */
package com.elvator.news.a;

import android.app.Activity;

import com.elvator.support.Fusion;
import com.elvator.support.Log;

/**
 * Json格式回调
 */
public abstract class JsonResponseHandler implements ResponseCallback {
	private String responseBody;
	private Activity activity;

	public JsonResponseHandler(Activity activity) {
		this.activity = activity;
	}

	public abstract void onResponse(String message);

	@Override
	public final int handleResponse(String replyText) {
		try {
			Log.d("-------update/create  response length:"
					+ (replyText == null ? 0 : replyText.length()));
			responseBody = replyText;
			return 200;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 1000;
	}

	@Override
	public final boolean onSuccess() {
		onResponse(responseBody);
		return true;
	}

	@Override
	public boolean hasResponse() {
		return !Fusion.isEmpty(responseBody);
	}
}
