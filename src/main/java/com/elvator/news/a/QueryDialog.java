/*
 * Applies the same duplicate-request guard and network check as NetworkPostDialog, but built on
 * NewsRequestDialog for the Jsoup path. Its static flag and last URL are separate from those of
 * NetworkPostDialog.
 */
package com.elvator.news.a;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvator.support.Log;

/**
 * 查询对话框
 */
public final class QueryDialog extends NewsRequestDialog implements
		DialogInterface.OnDismissListener {

	private static boolean requesting = false;
	private static String lastUrl;

	private final Context context;

	public QueryDialog(Activity context, String title, String content) {
		super(context, title, content);
		this.context = context;
		// Doubles the inherited 10000 ms timeout field to 20000.
		timeout = 20000;
	}

	@Override
	public final String getErrorText(int res) {
		// PostTask passes 1001 for empty bodies and exceptions; with no available mobile or WiFi
		// network, that code becomes the no-network text.
		if (res == 1001) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean networkAvailable = false;
			if (connectivity != null) {
				// 先查移动网络，再查 WiFi
				@SuppressWarnings("deprecation")
				NetworkInfo info = connectivity
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (info != null && info.isAvailable()) {
					// 判断网络是否可用
					networkAvailable = true;
				} else {
					info = connectivity
							.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (info != null && info.isAvailable()) {
						// 判断网络是否可用
						networkAvailable = true;
					}
				}
			}
			if (!networkAvailable) {
				return "当前没有可用的网络，请检查网络连接后再试";
			}
		}
		return super.getErrorText(res);
	}

	@Override
	public final void loadData(String url, ResponseCallback handler) {
		setOnDismissListener(this);
		// While any QueryDialog is pending, another load of the same URL is ignored and its
		// handler never runs. The flag clears only when a QueryDialog is dismissed.
		if (requesting && url.equals(lastUrl)) {
		} else {
			requesting = true;
			lastUrl = url;
			super.loadData(url, handler);
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Log.d("--------------request dialog onDismiss");
		requesting = false;
	}

}
