/*
 * Receives a news item's raw text, its sentence list and reading progress.
 */
package com.elvator.news.service;

import java.util.List;

public interface ReadCallback {
	void onTextLoaded(String text);

	void onSentencesLoaded(List<String> sentences);

	void onIndexChanged(int index);
}
