/*
 * Holds the form params, headers and handler for one background POST run by PostTask. It shows a
 * non-cancelable progress dialog while the POST runs and maps result codes to error text.
 */
package com.elvator.news.a;

import android.app.Activity;
import android.os.Build;

import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.elvator.support.app.AsyncTaskDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 网络对话框
 */
public class NewsRequestDialog extends AsyncTaskDialog {
	private boolean speakEnabled = true;
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, String> headers = new HashMap<String, String>();
	protected int timeout = 10000;

	/**
	 * 回调函数
	 */
	ResponseCallback handler;
	Activity activity;

	public NewsRequestDialog(Activity context, String title, String content) {
		super(context, title, content);
		setCancelable(false);
		activity = context;
	}

	/**
	 * Codes other than 1000, 1001, 1002 and 1004 get the generic 网络请求失败 text.
	 */
	protected String getErrorText(int res) {
		String errStr = "网络请求失败";
		switch (res) {
		case 1001:
			errStr = "无法连接服务器,或者服务器返回超时";
			break;
		case 1002:
			errStr = "服务器返回数据格式错误";
			break;
		case 1000:
			errStr = "和服务器通讯时发生异常";
			break;
		case 1004:
			errStr = "用户取消";
			break;
		}
		return errStr;
	}

	/**
	 * 在后台发起请求并显示对话框
	 * 
	 * @param url
	 *            url地址
	 * @param handler
	 *            结果处理器
	 */
	public void loadData(String url, ResponseCallback handler) {
		// The handler must be set before the task starts, because PostTask reads it on the
		// background thread.
		this.handler = handler;

		for (Map.Entry<String, String> param : params.entrySet()) {
			Log.d("[网络]HEAD  " + param.getKey() + ":" + param.getValue());
		}
		PostTask task = new PostTask(this);
		// From API 14 the task runs on its own thread pool rather than the default serial
		// executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			task.executeOnExecutor(Executors.newCachedThreadPool(),
					new String[] { url });
		}
		else {
			task.execute(new String[] { url });
		}
		show();
		// The action text is spoken; for example, content 查询 gives 正在查询.
		if (!Fusion.isEmpty(content) && speakEnabled)
			Fusion.syncTTS("正在" + content);
	}

	/**
	 * 增加参数
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public final void addParam(String key, String value) {
		params.put(key, value);
	}

}
