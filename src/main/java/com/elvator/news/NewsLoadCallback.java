/*
 * The result of a news fetch, called on the fetch thread with the items or with an error message.
 */
package com.elvator.news;

import com.elvator.news.chanel.BeanListItem;

import java.util.List;

public interface NewsLoadCallback
{
	public void onLoadFailed(String errMsg);/////加载失败回调函数/////

	public void onLoadSucceeded(List<BeanListItem> list);/////加载成功回调函数/////
}
