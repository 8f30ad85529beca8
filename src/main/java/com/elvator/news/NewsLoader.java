package com.elvator.news;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvator.common.AppUtil;
import com.elvator.common.CommonListItem;
import com.elvator.common.SpeechManager;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import com.elvator.support.Fusion;

/**
 * 加载一页头条新闻。构造即开始加载，结果在主线程交给 DMHeadLineActivity.appendItems
 *
 * The feed is asked with GET FEED_URL?category=..&count=20 and either max_behot_time (the next,
 * older page) or min_behot_time (newer items). It answers
 * {"message":"success","data":[...]}, newest first. An article entry has title, article_url,
 * source, abstract, publish_time, behot_time (seconds), digg_count, bury_count, comment_count and
 * tip; a joke entry (essay_joke) has content, publish_time and behot_time.
 */
public final class NewsLoader extends Thread {

	static final String FEED_URL = "http://203.0.113.20/api/news/feed/";

	private final String category;
	private final boolean fetchMore;
	private final boolean isEssayJoke;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NewsLoader(Context context, String category, boolean fetchMore, boolean isEssayJoke) {
		this.category = category;
		this.fetchMore = fetchMore;
		this.isEssayJoke = isEssayJoke;
		if (!AppUtil.isNetworkConnected(context)) {
			SpeechManager.getInstance().speak("无法连接网络，请打开网络连接");
			return;
		}
		start();
	}

	@Override
	public void run() {
		final ArrayList<CommonListItem> items = new ArrayList<CommonListItem>();
		try {
			String url = FEED_URL + "?category=" + URLEncoder.encode(category, "UTF-8") + "&count=20"
					+ (fetchMore ? "&max_behot_time=" + HeadLineSettings.maxBehotTime
							: "&min_behot_time=" + HeadLineSettings.minBehotTime);
			AppUtil.log("HeadLine", "request " + url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(new HttpGet(Fusion.route(url)));
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200 || TextUtils.isEmpty(result)) {
				SpeechManager.getInstance().speak("加载失败，没有获取到结果");
				return;
			}
			JSONObject obj = JSON.parseObject(result);
			if (!"success".equals(obj.getString("message"))) {
				SpeechManager.getInstance().speak("加载失败，没有获取到结果");
				return;
			}
			JSONArray data = obj.getJSONArray("data");
			for (int i = 0; data != null && i < data.size(); i++) {
				EssayListItem item = parseItem(data.getJSONObject(i));
				if (item != null) {
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			SpeechManager.getInstance().speak("加载失败，网络故障！");
			return;
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				// The cursors move only with a page that is shown: the oldest item of the first or a
				// further page bounds the next page, the newest item of a refresh the next refresh.
				if (items.size() > 0) {
					if (fetchMore || HeadLineSettings.maxBehotTime == 0) {
						HeadLineSettings.maxBehotTime = ((EssayListItem) items.get(items.size() - 1)).behot_time;
					}
					if (!fetchMore) {
						HeadLineSettings.minBehotTime = ((EssayListItem) items.get(0)).behot_time;
					}
				}
				DMHeadLineActivity activity = DMHeadLineActivity.getInstance();
				if (activity != null && !activity.isFinishing()) {
					activity.appendItems(items, fetchMore);
				}
			}
		});
	}

	/**
	 * Entries without text (a joke without content, an article without title or url) are skipped.
	 */
	private EssayListItem parseItem(JSONObject entry) {
		if (entry == null) {
			return null;
		}
		EssayListItem item;
		if (isEssayJoke) {
			String content = entry.getString("content");
			if (TextUtils.isEmpty(content)) {
				return null;
			}
			item = new EssayListItem(content, entry.getLongValue("publish_time"));
			item.behot_time = entry.getLongValue("behot_time");
		} else {
			String title = entry.getString("title");
			String url = entry.getString("article_url");
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
				return null;
			}
			item = new EssayListItem(title, url, entry.getLongValue("publish_time"), entry.getLongValue("behot_time"),
					entry.getLongValue("digg_count"), entry.getLongValue("bury_count"), entry.getLongValue("comment_count"));
			item.source = entry.getString("source");
			item.mabstract = entry.getString("abstract");
			item.tip = entry.getLongValue("tip");
		}
		return item;
	}
}
