package com.elvator.news.chanel;

import com.a.a.g;
import com.elvator.news.entity.LiveUrlData;
import com.elvator.news.entity.QueryResponse;

/**
 * Passed with the response text to the parse call in DetailUrlCallback.parseResponse.
 */
final class DetailResponseType extends g<QueryResponse<LiveUrlData>> {
    final DetailUrlCallback callback;

    DetailResponseType(final DetailUrlCallback callback) {
        super();
        this.callback = callback;
    }
}
