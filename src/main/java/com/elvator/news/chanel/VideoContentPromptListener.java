/*
 * Dialog result handler for VideoContentPrompt. On confirm it calls openInBrowser with the
 * prompt's activity and url, and that method falls back to the system browser if needed.
 */
package com.elvator.news.chanel;

import com.elvator.support.app.FullScreenDialog;

final class VideoContentPromptListener implements FullScreenDialog.onResultListener {
    final VideoContentPrompt prompt;

    VideoContentPromptListener(final VideoContentPrompt prompt) {
        super();
        this.prompt = prompt;
    }

    @Override
    public final void onResult(final boolean ok) {
        if (ok) {
            NewsContentHelper.openInBrowser(this.prompt.activity, this.prompt.url);
        }
    }
}
