/*
 * Represents one news headline as a list entry. The title is the item text, and the description
 * joins an optional prefix and a relative publish time.
 */
package com.elvator.news;

import com.elvator.common.AbstractListItem;
import com.elvator.news.chanel.TimeFormatUtils;

public final class NewsItem extends AbstractListItem {
	private String prefix;
	private String source;
	private String title;
	private String pubTime;
	private String url;
	
	public NewsItem(String title, String pubTime, String source, String url) {
		this.title = title;
		this.source = source;
		this.pubTime = pubTime;
		this.url = url;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	
	@Override
	protected String getDescription() {
		StringBuffer description = new StringBuffer();
		if (prefix != null) {
			description.append(prefix);
		}
		
		if (pubTime != null) {
			String timeText = TimeFormatUtils.formatRelativeTimeString(pubTime);
			
			// The comma is added only when text already precedes the time. A null prefix yields
			// just the time text, and a null prefix with a null pubTime yields an empty string.
			if (description.length() > 0) {
				description.append(",");
			}
			description.append(timeText);
		}
		return description.toString();
	}

	@Override
	protected String getItem() {
		return title;
	}

	@Override
	protected String getSpeakString() {
		// Spoken text is the title, a comma, then the description, so an empty description leaves
		// a trailing comma.
		return title + "," + getDescription();
	}
}
