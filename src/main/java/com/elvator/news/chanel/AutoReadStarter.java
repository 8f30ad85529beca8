/*
 * Runnable that opens the auto-read screen for one activity, posted to the UI thread once
 * NewsReader.currentItem holds the item.
 */
package com.elvator.news.chanel;

import android.app.Activity;

import com.elvator.news.service.NewsAutoReadActivity;

final class AutoReadStarter implements Runnable {
    final Activity activity;

    AutoReadStarter(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NewsAutoReadActivity.startReading(this.activity);
    }
}
