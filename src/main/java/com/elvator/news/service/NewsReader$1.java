package com.elvator.news.service;

import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.chanel.ContentCallback;

final class NewsReader$1 implements ContentCallback {
	final NewsReader reader;
	/** The item whose text was asked for. */
	final BeanListItem item = NewsReader.currentItem;
	
	NewsReader$1(NewsReader reader) {
		this.reader = reader;
	}
	
	@Override
	public void onContent(String text, boolean isPreload) {
		// The preload flag is ignored. A late text of an item the user has already left is dropped.
		if (item != NewsReader.currentItem) {
			return;
		}
		reader.loadText(text);
	}
};
