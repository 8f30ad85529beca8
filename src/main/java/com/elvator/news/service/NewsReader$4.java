package com.elvator.news.service;

import com.elvator.common.SpeechManager;
import com.elvator.news.NewsItem;
import com.elvator.news.NewsLoadListener;
import com.elvator.news.chanel.BeanListItem;

import java.util.ArrayList;
import java.util.List;

final class NewsReader$4 implements NewsLoadListener {
	final NewsReader reader;
	
	NewsReader$4(NewsReader reader) {
		this.reader = reader;
	}
	
	@Override
	public void onFailure(String error) {
		SpeechManager.getInstance().speak(error);
	}
	
	@Override
	public void onSuccess(List<NewsItem> results) {
		List<BeanListItem> list = new ArrayList<BeanListItem>();
		for (int i = 0; i < results.size(); i++) {
			NewsItem item = results.get(i);
			// Only the title and URL are kept. The URL becomes the entity that the auto-read
			// screen casts to String as its link.
			list.add(new BeanListItem(item.getTitle(), null, item.getUrl()));
		}
		// An empty result still replaces the playlist with an empty list.
		NewsReader.setPlaylist(list);
		reader.onNewsLoaded();
	}
};
