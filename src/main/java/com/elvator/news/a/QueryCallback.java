/*
 * Has the subclass parse a RequestTask reply into response, then uses its code to choose between
 * onLoaded and the spoken failure text.
 */
package com.elvator.news.a;

import android.app.Activity;

import com.elvator.news.entity.QueryResponse;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.app.AsyncPostDialog;

/**
 * 请求查询回调
 */
public abstract class QueryCallback<T> implements AsyncPostDialog.IAsyncPostTask {
	public QueryResponse<T> response;
	private Activity activity;

	public QueryCallback() {
	}

	public QueryCallback(Activity activity) {
		this.activity = activity;
	}

	public abstract void parseResponse(String replyContent);

	/**
	 * 加载完毕
	 */
	public abstract void onLoaded();

	@Override
	public int handleResponse(String replyText) {
		// parseResponse must set response. If it leaves it null or throws, the result is 1000, and
		// only code 200 leads to onLoaded.
		try {
			Log.d("-------update/create  response:" + replyText);
			parseResponse(replyText);
			if (response != null) {
				return response.getCode();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 1000;
	}

	/**
	 * 失败
	 */
	@Override
	public boolean onFail() {
		// Returns false when there is no result text to speak.
		if (response != null && response.getResult() != null
				&& response.getResult() != null) {
			Fusion.syncForceTTS(response.getResult());
			return true;
		}
		return false;
	}

	@Override
	public boolean onSuccess() {
		onLoaded();
		return true;
	}
}
