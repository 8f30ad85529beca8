package com.elvator.news.service;

import com.elvator.common.SpeechManager;
import com.elvator.news.NewsLoadCallback;
import com.elvator.news.chanel.BeanListItem;

import java.util.List;

final class NewsReader$3 implements NewsLoadCallback {
	final NewsReader reader;
	
	NewsReader$3(NewsReader reader) {
		this.reader = reader;
	}
	
	@Override
	public void onLoadFailed(String msg) {
		// On failure the message is only spoken, and the playlist stays unchanged.
		SpeechManager.getInstance().speak(msg);
	}
	
	@Override
	public void onLoadSucceeded(List<BeanListItem> items) {
		// The playlist is replaced before onNewsLoaded, so the reader sees the new items.
		NewsReader.setPlaylist(items);
		reader.onNewsLoaded();
	}
};
