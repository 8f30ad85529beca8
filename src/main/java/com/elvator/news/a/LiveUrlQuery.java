/*
 * Posts a form asking for a live source's details and passes the reply to the given QueryCallback.
 */
package com.elvator.news.a;

import com.elvator.common.ListItem;
import com.elvator.news.entity.LiveUrlData;

public final class LiveUrlQuery extends ListItem {

	/**
	 * 查询直播源详情
	 */
	public static void queryDetail(String method, String url, QueryCallback<LiveUrlData> handler) {
		RequestSender sender = new RequestSender();
		sender.addFormField("method", method);
		sender.addFormField("id",null);
		// A null url is sent as the text null.
		sender.addFormField("requestUrl", String.valueOf(url));
		sender.post("http://203.0.113.10:8080/dmlive/client/querySourceDetail.do", handler);
	}

}
