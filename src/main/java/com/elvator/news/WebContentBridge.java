/*
 * Called from page JavaScript with the page's text; it returns that text to whatever started the
 * reader activity once the page looks loaded, and otherwise schedules another content load.
 */
package com.elvator.news;

import android.content.Intent;
import android.webkit.JavascriptInterface;

final class WebContentBridge {
    final WebReaderActivity readerActivity;

    WebContentBridge(WebReaderActivity activity) {
        readerActivity = activity;
    }

    @JavascriptInterface
    public final void getWebContent(String content) {
        // Accepts the text when progress is at least 85 and the text is longer than 20 characters,
        // or unconditionally once retryCount exceeds 5; for example, progress 90 with 15
        // characters retries after 1.5 seconds.
        if ((readerActivity.progress >= 85 && content != null && content.length() > 20) || readerActivity.retryCount > 5) {
            Intent intent = new Intent();
            intent.putExtra("PageContent", content);
            readerActivity.setResult(0, intent);
            readerActivity.finish();
            return;
        } else {
            readerActivity.handler.postDelayed(readerActivity.loadContentRunnable, 1500L);
            return;
        }
    }
}
