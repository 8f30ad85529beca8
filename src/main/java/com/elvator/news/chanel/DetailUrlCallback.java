/*
 * Handles the server's reply to a detail query. It parses the JSON into a QueryResponse of
 * LiveUrlData, then reports the first item's URL with isUrl true. When the list is empty or the
 * query fails, it reports null with isUrl false.
 */
package com.elvator.news.chanel;

import com.alibaba.fastjson.JSON;
import com.elvator.news.a.QueryCallback;
import com.elvator.news.entity.LiveUrlData;
import com.elvator.support.Fusion;

import java.util.List;

final class DetailUrlCallback extends QueryCallback<LiveUrlData> {
    final ContentReceiver listener;

    DetailUrlCallback(final ContentReceiver listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onLoaded() {
        // Reads the response that parseResponse stored.
        final List<LiveUrlData> items = this.response.getItems();
        if (Fusion.isEmpty(items)) {
            this.listener.onContent(null, false);
            return;
        }
        // Only the first entry is used, and later entries are ignored.
        final LiveUrlData liveUrlData = items.get(0);
        this.listener.onContent(liveUrlData.getUrl(), true);
    }

    @Override
    public final void parseResponse(final String replyContent) {
        this.response = JSON.parseObject(replyContent, new DetailResponseType(this));
    }

    @Override
    public final boolean onFail() {
        this.listener.onContent(null, false);
        return false;
    }
}
