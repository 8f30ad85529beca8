package com.elvator.news.service;

import com.elvator.news.chanel.ContentCallback;

final class NewsReader$1 implements ContentCallback {
	final NewsReader reader;
	
	NewsReader$1(NewsReader reader) {
		this.reader = reader;
	}
	
	@Override
	public void onContent(String text, boolean isPreload) {
		// The preload flag is ignored, and every delivered text goes to loadText.
		reader.loadText(text);
	}
};
