/*
 * A list entry in one of two forms: a joke built from text and a time, or an article built from a
 * title, a URL, times and counts. A non-null joketext selects the joke form in every override. The
 * shown text, the spoken text and the description are built from that form's fields plus a
 * relative time.
 */
package com.elvator.news;

import com.elvator.common.CommonListItem;
import com.elvator.news.chanel.TimeFormatUtils;

public class EssayListItem extends CommonListItem {

	public String title;

    public String joketext;

	public String article_url;

	public long publish_time;

    public String mabstract;

	public long behot_time;

	public long digg_count;

	public long bury_count;

	public long comment_count;

    public String source;

    public long tip;

    public EssayListItem(String joketext, long publish_time) {
        this.joketext = joketext;
        this.publish_time = publish_time;
    }

	public EssayListItem(String title, String url,
			long publish_time, long behot_time, long digg_count,
			long bury_count, long comment_count) {
		this.title = title;
		this.article_url = url;
		this.publish_time = publish_time;
		this.behot_time = behot_time;
		this.digg_count = digg_count;
		this.bury_count = bury_count;
		this.comment_count = comment_count;
	}

	@Override
	protected String getDescription() {
        if (joketext != null) {
            // publish_time is multiplied by 1000, so it is taken as seconds and passed on as
            // milliseconds; for example 1500000000 becomes 1500000000000.
            return TimeFormatUtils.formatRelativeTime(publish_time * 1000);
        } else {
            return source + "," + TimeFormatUtils.formatRelativeTime(publish_time * 1000);
        }
	}

	@Override
	protected String getSpeakString() {
        if (joketext != null){
            // The spoken text is the main text and then the description, joined by a comma.
            return joketext + "," + getDescription();
        } else {
            return title + "," + getDescription();
        }
	}
    @Override protected String getItem() {
        if (joketext != null){
            return joketext;
        } else {
            return title;
        }
    }
}
