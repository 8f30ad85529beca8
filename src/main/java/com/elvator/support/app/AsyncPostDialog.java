package com.elvator.support.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elvator.common.MessageHelper;
import com.elvator.support.Fusion;
import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A progress dialog that sends one POST in the background with the headers set on it. The task
 * parses the reply; 200 means success, and any other code is a failure whose text comes from
 * getPostError.
 */
public class AsyncPostDialog extends AsyncTaskDialog {

    public interface IAsyncPostTask {
        /**
         * Parses the reply body on the background thread and returns 200 on success, otherwise an
         * error code.
         */
        int handleResponse(String response);

        /**
         * Returns true when it has told the user about the failure itself.
         */
        boolean onFail();

        boolean onSuccess();
    }

    /** Connect and read timeout in milliseconds. */
    protected int requestTimeOut = 10000;

    private final Map<String, String> headers = new HashMap<String, String>();

    public AsyncPostDialog(Activity activity, String title, String taskText) {
        super(activity, title, taskText);
        // finish() shows its error message on this activity.
        setOwnerActivity(activity);
        // Stays up until the reply has been handled.
        setCancelable(false);
    }

    public String getPostError(int code) {
        switch (code) {
        case 1000:
            return "和服务器通讯时发生异常";
        case 1001:
            return "无法连接服务器,或者服务器返回超时";
        case 1002:
            return "服务器返回数据格式错误";
        default:
            return "网络请求失败";
        }
    }

    /**
     * A null value removes the header.
     */
    public void setHeader(String name, String value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    /**
     * Shows the dialog and speaks the task, then posts to url in the background. The task's
     * callbacks run on the main thread after the dialog is dismissed.
     */
    public void request(final String url, final IAsyncPostTask task) {
        try {
            show();
        } catch (RuntimeException e) {
            // the activity's window is already gone; the request still runs
            e.printStackTrace();
        }
        if (!Fusion.isEmpty(content)) {
            Fusion.syncTTS("正在" + content);
        }
        final Map<String, String> sent = new HashMap<String, String>(headers);
        final int timeout = requestTimeOut;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = post(url, sent, timeout, task);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(code, task);
                    }
                });
            }
        }, "AsyncPostDialog").start();
    }

    /**
     * Runs on the background thread. Returns the HTTP status when it is not 200, 1001 when the
     * server cannot be reached, 1002 for a missing body, 1000 when the task fails to parse,
     * otherwise the task's code.
     */
    static int post(String url, Map<String, String> headers, int timeout, IAsyncPostTask task) {
        String body;
        try {
            HttpRequest request = HttpRequest.post(Fusion.route(url)).connectTimeout(timeout)
                    .readTimeout(timeout).headers(headers);
            Log.d("[网络]请求URL  " + url);
            int status = request.code();
            if (status != 200) {
                return status;
            }
            body = request.body();
        } catch (Exception e) {
            e.printStackTrace();
            return 1001;
        }
        if (body == null) {
            return 1002;
        }
        try {
            return task.handleResponse(body);
        } catch (Exception e) {
            e.printStackTrace();
            return 1000;
        }
    }

    private void finish(int code, IAsyncPostTask task) {
        safeDismiss();
        if (code == 200) {
            task.onSuccess();
        } else if (!task.onFail()) {
            String errStr = (content == null ? "" : content) + "失败 :" + getPostError(code);
            Fusion.syncForceTTS(errStr);
            MessageHelper.show(getOwnerActivity(), errStr);
        }
    }
}
