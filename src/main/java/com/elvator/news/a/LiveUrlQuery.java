package com.elvator.news.a;

import com.elvator.common.ListItem;
import com.elvator.news.entity.LiveUrlData;

public final class LiveUrlQuery extends ListItem {

	/**
	 * 查询直播源详情
	 */
	public static void queryDetail(String method, String url, QueryCallback<LiveUrlData> handler) {
		RequestSender dialog = new RequestSender();
		dialog.addFormField("method", method);
		dialog.addFormField("id",null);
		dialog.addFormField("requestUrl", String.valueOf(url));
		dialog.post("http://203.0.113.10:8080/dmlive/client/querySourceDetail.do", handler);
	}

}
