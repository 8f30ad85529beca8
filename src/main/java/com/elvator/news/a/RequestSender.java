/*
 * Sends form fields as a background POST with HttpRequest and hands the outcome to an
 * AsyncPostDialog listener through RequestTask, without showing any dialog.
 */
package com.elvator.news.a;

import android.os.Build;

import com.elvator.support.Log;
import com.elvator.support.app.AsyncPostDialog;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import com.elvator.support.Fusion;

/**
 * 用于在后台提交表单数据
 */
public final class RequestSender {

    final Map<String, String> headers = new HashMap<>();

    final Map<String, String> formData = new HashMap<>();

    /**
     * RequestTask reads this on both threads, so post stores it before starting the task.
     */
    AsyncPostDialog.IAsyncPostTask listener;

    /**
     * RequestTask uses this as both the connect timeout and the read timeout, in ms.
     */
    protected int timeout = 10000;

    /**
     * 打印响应的头部信息
     *
     * @param request
     */
    static void logHeaders(HttpRequest request) {
        // A header with several values is logged once per value.
        for (Map.Entry<String, List<String>> entry : request.headers()
                .entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            for (String value : values) {
                Log.d("[网络]HEAD  " + key + ":" + value);
            }
        }
    }

    static void logHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Log.d("[网络]HEAD  " + key + ":" + value);
        }
    }

    /**
     * 在后台以 POST 方式提交表单
     */
    public final void post(String url, AsyncPostDialog.IAsyncPostTask listener) {
        this.listener = listener;
        // Fields must be added before post, since RequestTask copies them into the request only
        // once it runs.
        HttpRequest request = HttpRequest.post(Fusion.route(url));
        RequestTask postTask = new RequestTask(this, request);
        // From API 14 each post gets its own thread pool instead of the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            postTask.executeOnExecutor(Executors.newCachedThreadPool(),
                    url);
        } else {
            postTask.execute(url);
        }
    }

    /**
     * 增加表单域
     *
     * @param key
     * @param value
     */
    public final void addFormField(String key, String value) {
        formData.put(key, value);
    }

}
