/*
 * Runnable, posted to the UI thread, that shows a confirm dialog offering to open the url in the
 * browser. The listener reads activity and url back from this object.
 */
package com.elvator.news.chanel;

import android.app.Activity;

import com.elvator.support.app.ConfirmDialog;

final class VideoContentPrompt implements Runnable {
    final Activity activity;
    final String url;

    VideoContentPrompt(final Activity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        ConfirmDialog.open(this.activity, "当前新闻正文为视频内容或无法显示的内容文本，是否跳转到晨光浏览器阅览", new VideoContentPromptListener(this));
    }
}
