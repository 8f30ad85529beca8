/*
 * Performs a RequestSender's POST in the background and turns the outcome into a code. The code is
 * the HTTP status, 1002 for a missing body, 1001 for exceptions, or whatever the listener's
 * handleResponse returns.
 */
package com.elvator.news.a;

import android.os.AsyncTask;

import com.elvator.support.Log;
import com.github.kevinsawicki.http.HttpRequest;

public final class RequestTask extends AsyncTask {
    final RequestSender owner;
    private final HttpRequest request;

    public RequestTask(RequestSender sender, HttpRequest request) {
        owner = sender;
        this.request = request;
    }

    private Integer sendRequest() {
        int result;
        try {
            // Timeouts and headers are set before form, which starts writing the body; the
            // connection accepts no header changes after that.
            request.connectTimeout(owner.timeout).readTimeout(owner.timeout);
            request.headers(owner.headers);
            request.form(owner.formData);
            Log.d("[网络]请求URL  " + request.getConnection().getURL().toString());
            RequestSender.logHeaders(owner.headers);
            // Any status other than 200, such as 404, is returned as it is and ends in onFail.
            if (!request.ok()) {
                result = request.code();
            } else {
                RequestSender
                        .logHeaders(request);
                result = 200;
            }

            if (result != 200) {
                return result;
            }

            final String replyText = request.body();
            if (replyText == null) {// code是成功的，但结果是空，这种情况也认为是错误
                return 1002;
            }
            result = owner.listener.handleResponse(replyText);
        } catch (final Exception e) {
            e.printStackTrace();
            result = 1001;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] objs) {
        return sendRequest();
    }

    @Override
    protected final void onPostExecute(Object resCode) {
        Integer res = (Integer) resCode;
        if (owner.listener != null) {
            // Only 200 calls onSuccess; every other code, including one returned by the listener
            // itself, calls onFail.
            if (res == 200) {
                owner.listener.onSuccess();
            } else {
                owner.listener.onFail();
            }
        }
    }
}
