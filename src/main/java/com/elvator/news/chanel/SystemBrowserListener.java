/*
 * Result handler for the dialog shown when the com.elvator.browser reader cannot be launched. On
 * confirm it opens the url with a generic ACTION_VIEW intent, and on cancel it does nothing.
 */
package com.elvator.news.chanel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elvator.support.app.FullScreenDialog;

final class SystemBrowserListener implements FullScreenDialog.onResultListener {
    final String url;
    final Activity activity;

    SystemBrowserListener(final String url, final Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void onResult(final boolean ok) {
        if (ok) {
            final Uri uri = Uri.parse(this.url);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        }
    }
}
