/*
 * Holds a news response: a stat string and a list of NewsItem, set and read through plain
 * accessors.
 */
package com.elvator.news;

import java.util.List;

public class EastDayItem {
	
	private List<NewsItem> data;
	
	private String stat;
	
	public List<NewsItem> getData() {
		return data;
	}

	public String getStat() {
		return stat;
	}

	public void setData(List<NewsItem> data) {
		this.data = data;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

}
