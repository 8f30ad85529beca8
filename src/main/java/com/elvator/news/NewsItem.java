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
		StringBuffer s = new StringBuffer();
		if (prefix != null) {
			s.append(prefix);
		}
		
		if (pubTime != null) {
			String _s = TimeFormatUtils.formatRelativeTimeString(pubTime);
			
			if (s.length() > 0) {
				s.append(",");
			}
			s.append(_s);
		}
		return s.toString();
	}

	@Override
	protected String getItem() {
		return title;
	}

	@Override
	protected String getSpeakString() {
		return title + "," + getDescription();
	}
}
