/*
 * Holds one news column: its category group, display name and paged feed URL template. Both
 * ListItem hooks, getItem and getSpeakString, return the name, so the item text and the spoken
 * text are always the same. The no-argument constructor leaves all three fields null.
 */
package com.elvator.news.chanel;

import com.elvator.common.ListItem;

/**
 * 栏目
 */
public final class NewsChannel extends ListItem {
	private String category;
	private String url;
	private String name;
	public NewsChannel() {}
	public NewsChannel(String category, String name, String url) {
		this.category = category;
		this.url = url;
		this.name = name;
	}
	public final String getCategory() {
		return category;
	}
	public final String getUrl() {
		return url;
	}
	public final String getName() {
		return name;
	}
	@Override
	protected final String getItem() {
		return name;
	}
	@Override
	protected final String getSpeakString() {
		return name;
	}
}
