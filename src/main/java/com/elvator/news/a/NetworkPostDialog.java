/*
 * Wraps AsyncPostDialog so that a request to the URL already in flight is not sent again, and so
 * that connection failures can report a missing network. Two static fields, shared by every
 * instance of this class, hold the in-flight flag and the last URL; dismissing any such dialog
 * clears the flag.
 */
package com.elvator.news.a;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvator.support.Log;
import com.elvator.support.app.AsyncPostDialog;

/**
 * 网络请求对话框，同一地址正在请求时不重复请求
 */
public final class NetworkPostDialog extends AsyncPostDialog implements DialogInterface.OnDismissListener {

    private static boolean requesting = false;
    private static String lastUrl;

    private final Context context;

    public NetworkPostDialog(Activity context, String title, String content) {
        super(context, title, content);
        this.context = context;
        // Raises the inherited request timeout to 20000 ms.
        requestTimeOut = 20000;
    }

    @Override
    public final String getPostError(int res) {
        // Only code 1001 gets the network check. With no available mobile or WiFi network the
        // no-network text replaces the base message; otherwise the base message is used.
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
        return super.getPostError(res);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Log.d("--------------request dialog onDismiss");
        requesting = false;
    }

    @Override
    public final void request(String url, IAsyncPostTask listener) {
        setOnDismissListener(this);
        // A second call for the same URL before dismissal does nothing, and its listener is never
        // called. A different URL is sent even while another is pending, and it becomes lastUrl.
        if (requesting && url.equals(lastUrl)) {
        } else {
            requesting = true;
            lastUrl = url;
            super.request(url, listener);
        }
    }
}
