package com.elvator.news.service;

/**
 * Holds only the reader reference and adds no behaviour.
 */
final class NewsReader$2 {
	final NewsReader reader;
	
	NewsReader$2(NewsReader reader) {
		this.reader = reader;
	}
};
