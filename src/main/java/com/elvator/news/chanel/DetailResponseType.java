/*
 * Fastjson type token for QueryResponse<LiveUrlData>, so the generic item type survives erasure
 * when DetailUrlCallback parses a reply.
 */
package com.elvator.news.chanel;

import com.alibaba.fastjson.TypeReference;
import com.elvator.news.entity.LiveUrlData;
import com.elvator.news.entity.QueryResponse;

final class DetailResponseType extends TypeReference<QueryResponse<LiveUrlData>> {
    final DetailUrlCallback callback;

    DetailResponseType(final DetailUrlCallback callback) {
        super();
        this.callback = callback;
    }
}
