/*
 * Runs one NewsRequestDialog's POST on a background thread with Jsoup and gives the body to the
 * dialog's handler. On the UI thread it then dismisses the dialog and reports success or an error.
 */
package com.elvator.news.a;

import android.os.AsyncTask;
import android.util.Log;

import com.elvator.common.MessageHelper;
import com.elvator.support.Fusion;

import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 新闻请求后台任务
 */
public final class PostTask extends AsyncTask {
    final NewsRequestDialog dialog;

    public PostTask(NewsRequestDialog dialog) {
        this.dialog = dialog;
    }

    private Integer postRequest(final String... params) {
        final Connection conn = Jsoup.connect(Fusion.route(params[0]));
        int result;
        try {
            if (!Fusion.isEmpty(dialog.headers)) {
                for (final Map.Entry<String, String> entry : dialog.headers
                        .entrySet()) {
                    conn.header(entry.getKey(), entry.getValue());
                }
            }
            conn.data(dialog.params);
            // ignoreContentType lets JSON and other non-HTML bodies through, which Jsoup would
            // otherwise reject; the 30000 ms timeout is fixed here.
            final Connection.Response resp = conn.method(Connection.Method.POST)
                    .timeout(30000).ignoreContentType(true)
                    .execute();
            String replyText = resp.body();
            // An empty body counts as 1001, the same code as a failed connection.
            if (Fusion.isEmpty(replyText)) {
                Log.d("devuser", "this response result is null:");
                return 1001;
            } else {
                Log.d("devuser", "this response length:" + replyText.length());
                result = dialog.handler.handleResponse(replyText);
            }
        } catch (final Exception e) {
            // Any exception, including connection failures and timeouts, becomes 1001.
            e.printStackTrace();
            result = 1001;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] objs) {
        return postRequest((String[]) objs);
    }

    @Override
    protected final void onPostExecute(Object resCode) {
        Integer res = (Integer) resCode;
        dialog.safeDismiss();
        if (dialog.handler != null) {
            if (res == 200) {
                dialog.handler.onSuccess();
            } else {
                // When the handler already holds a body, it is left to handle the failure itself.
                // Otherwise the message is spoken and shown; for example, content 查询 with code
                // 1002 gives 查询失败 :服务器返回数据格式错误.
                if (!dialog.handler.hasResponse()) {
                    String errStr = dialog.content
                            + "失败 :" + dialog.getErrorText(res);
                    Fusion.syncForceTTS(errStr);
                    MessageHelper.show(dialog.activity, errStr);
                }
            }
        }
    }
}
