/*
 * Adapts the public ContentCallback to the package-internal ContentReceiver, passing each result
 * and flag through unchanged.
 */
package com.elvator.news.chanel;

final class ContentForwarder implements ContentReceiver {
    final ContentCallback callback;

    ContentForwarder(final ContentCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onContent(final String result, final boolean isUrl) {
        // A null callback turns delivery into a no-op, so fetchers report without checking.
        if (this.callback != null) {
            this.callback.onContent(result, isUrl);
        }
    }
}
