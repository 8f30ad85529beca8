/*
 * Lets PostTask pass a reply body in and report success or failure back.
 */
package com.elvator.news.a;

/**
 * 请求回调
 */
public interface ResponseCallback {
	/**
	 * 处理响应内容，返回结果码
	 */
	int handleResponse(String replyText);

	/**
	 * 成功
	 */
	boolean onSuccess();

	boolean hasResponse();
}
