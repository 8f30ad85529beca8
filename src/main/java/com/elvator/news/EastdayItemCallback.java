package com.elvator.news;

import com.elvator.common.ItemListProvider;

import java.util.List;

final class EastdayItemCallback implements ItemListProvider {
	final EastdayNewsActivity activity;
	private List<NewsItem> items;
	public EastdayItemCallback(EastdayNewsActivity eastdayNewsActivity, List items) {
		activity = eastdayNewsActivity;
		this.items = items;
	}
	@Override
	public void doSomethingWithItemList(){
		activity.fillItemList(items);
	}
}
