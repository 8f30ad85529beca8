/*
 * Holds an activity and a news list and, when asked to fill items, passes both to the activity's
 * static showNewsList method.
 */
package com.elvator.news;

import com.elvator.common.ItemListHandler;

import java.util.List;

final class EastdayItemCallback implements ItemListHandler {
	final EastdayNewsActivity activity;
	private List<NewsItem> items;
	public EastdayItemCallback(EastdayNewsActivity eastdayNewsActivity, List items) {
		activity = eastdayNewsActivity;
		this.items = items;
	}
	@Override
	public void fillItemList(){
		EastdayNewsActivity.showNewsList(activity, items);
	}
}
