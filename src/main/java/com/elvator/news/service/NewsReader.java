/*
 * Reads news aloud one sentence at a time from a shared static playlist. startReading works out a
 * source from ReadSettings and hands a fetch callback to a paged or a single-list fetcher; the
 * callback replaces the playlist and calls onNewsLoaded, which picks an entry and calls
 * readCurrent. readCurrent gets the entry's text, directly or through NewsContentHelper, and
 * loadText splits it into sentences and starts TtsManager with this reader as the TextProvider.
 * The speech engine then pulls sentences through getText, which moves to the next entry at the end
 * when auto-read is on.
 */
package com.elvator.news.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elvator.common.SpeechManager;
import com.elvator.news.NewsApp;
import com.elvator.news.NewsFetchThread;
import com.elvator.news.NewsFetchThread2;
import com.elvator.news.NewsItem;
import com.elvator.news.NewsLoadCallback;
import com.elvator.news.NewsLoadListener;
import com.elvator.news.R;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.chanel.ContentCallback;
import com.elvator.news.chanel.NewsChannel;
import com.elvator.news.chanel.NewsChannelList;
import com.elvator.news.chanel.NewsContentHelper;
import com.elvator.news.entity.BaseItem;
import com.elvator.news.entity.LiveUrlData;
import com.elvator.news.settings.TextProvider;
import com.elvator.news.settings.TtsManager;
import com.elvator.news.settings.TtsUtils;
import com.elvator.support.Fusion;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") 
public final class NewsReader implements TextProvider {
	private Context context;
	private ReadCallback callback;

	public NewsReader(Context context, ReadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * sourceType holds a string resource id, R.string.source_category or R.string.source_other;
	 * while it is still 0, startReading takes the single-list fetch branch.
	 */
	private String sourceUrl = null;
	private int sourceType = 0;

	/**
	 * When true, startReading re-reads the source from settings, and next() past the end of a
	 * category source loads the next page.
	 */
	public static boolean started = false;
	public static BeanListItem currentItem = null;
	/**
	 * -1 means before the first entry, so the next call to next() lands on index 0.
	 */
	public static int currentIndex = -1;

	public static List<BeanListItem> playlist = new ArrayList<BeanListItem>();

	public static void setPlaylist(List<BeanListItem> newslist) {
		currentIndex = -1;
		playlist.clear();
		addToPlaylist(newslist);
	}

	/**
	 * Each entry takes the URL of the item's first data, or null when it has none, and uses the
	 * request URL as its entity.
	 */
	public static void addItems(List<BaseItem> items, boolean reset) {
		if (reset) {
			currentIndex = -1;
			playlist.clear();
		}
		for (BaseItem item : items) {
			List<LiveUrlData> datas = item.getDatas();
			playlist.add(new BeanListItem(item.getTitle(), Fusion.isEmpty(datas) ? null : datas.get(0).getUrl(), item.getRequestUrl()));
		}
	}

	/**
	 * Rebuilds each entry from its getItem and getEntity values and passes null as the middle
	 * constructor argument.
	 */
	public static void addToPlaylist(List<BeanListItem> newslist) {
		for (BeanListItem item : newslist) {
			playlist.add(new BeanListItem(item.getItem(), null, item.getEntity()));
		}
	}

	public int pageNumber = 1;
	boolean forward = true;
	/**
	 * Remembers the direction last tried, so loadText can skip an entry with no text in that same
	 * direction.
	 */
	private boolean movingNext = false;

	private NewsLoadCallback pageFetchCallback = new PageFetchCallback(this);

	// Starts at the first or the last entry of the loaded list, depending on the reading direction.
	void onNewsLoaded() {
		if (!Fusion.isEmpty(playlist)) {
			if (!forward) {
				// Setting the index one past the end lets previous() land on the last entry.
				currentIndex = playlist.size();
				previous();
			} else {
				currentIndex = -1;
				next();
			}
			readCurrent(false);
		}
	}

	/**
	 * Reads only if the move found an entry with an entity.
	 */
	private void advance(boolean forward, boolean showNotice) {
		if (showNotice) {
			TtsUtils.showNotice();
		}
		if (forward) {
			if (next()) {
				readCurrent(false);
			}
		} else {
			if (previous()) {
				readCurrent(false);
			}
		}
	}

	/**
	 * Splits on the ideographic full stop or on newlines and drops pieces that are empty or only
	 * punctuation; for "A。,\nB" the pieces are "A", "," and "B", and "," is dropped because
	 * nothing is left once punctuation is removed.
	 */
	void loadText(String text) {
		List<String> smns = null;
		if (!Fusion.isEmpty(text)) {
			smns = new ArrayList<String>();
			String[] items = text.split("。|\\n");
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				if (Fusion.isEmpty(item)) {
					continue;
				}
				if (!Fusion.isEmpty(item.replaceAll("\\p{P}", "").trim())) {
					smns.add(item);
				}
			}
		}

		if (!Fusion.isEmpty(smns)) {
			callback.onTextLoaded(text);
			callback.onSentencesLoaded(smns);
		}

		// Resetting the index to -1 makes the first getText call return the title placed at
		// position 0.
		sentenceIndex = -1;
		sentences = new ArrayList<String>();
		if (Fusion.isEmpty(smns)) {
			// An entry with no readable text is skipped in the direction of the last move, with no
			// notice shown.
			advance(movingNext, false);
		} else {
			sentences.add(0, currentItem.getItem());
			sentences.addAll(smns);
			TtsManager.getInstance().start(context, this);
		}
	}

	private NewsLoadListener textFetchCallback = new TextFetchCallback(this);

	public void startReading() {
		if (started) {
			ReadSettings r = ReadSettings.getInstance();
			String source = r.getAutoReadSource();
			if (!Fusion.isEmpty(source)) {
				// The source has the form label-category-channel or label-type, and the label
				// picks the branch below.
				String[] sourceArr = source.split("-");
				if (!Fusion.isEmpty(sourceArr)) {
					String url;
					int type;
					if (NewsApp.getInstance().getString(R.string.source_category).equals(sourceArr[0])) {
						String category = sourceArr[1];
						String channelName = sourceArr[2];
						// Defaults to the first channel's URL; if several channels match, the last
						// one wins.
						String subUrl = NewsChannelList.channels.get(0).getUrl();
						for (NewsChannel item : NewsChannelList.channels) {
							if (item.getCategory().equals(category) && item.getName().equals(channelName)) {
								subUrl = item.getUrl();
							}
						}

						url = subUrl;
						type = R.string.source_category;
					} else if (NewsApp.getInstance().getString(R.string.source_other).equals(sourceArr[0])) {
						String[] types = NewsApp.getInstance().getResources().getStringArray(R.array.news_channel_type);
						int typeIndex = 0;
						for (int i = 0; i < types.length; i++) {
							if (types[i].equals(sourceArr[1])) {
								typeIndex = i;
								break;
							}
						}
						StringBuilder sb = new StringBuilder();
						sb.append("http://newswifiapi.dftoutiao.com/newspool/topnews?qid=YOUR_QID");
						// Index 0, which is also the value used when no type name matches, adds no
						// type parameter.
						if (typeIndex != 0) {
							sb.append("&type=").append(NewsFetchThread.TYPES[typeIndex]);
						}
						url = sb.toString();
						type = R.string.source_other;
					} else {
						url = null;
						type = R.string.source_category;
					}
					// If no URL could be built, the source from the previous call is kept.
					if (!Fusion.isEmpty(url)) {
						this.sourceUrl = url;
						this.sourceType = type;
					}
				}
			}
		}

		if (sourceType == R.string.source_category) {
			// Page numbers below 1 are raised to 1 before the paged fetch.
			if (pageNumber <= 1) {
				pageNumber = 1;
			}
			new NewsFetchThread2(sourceUrl, pageNumber, pageFetchCallback);
		} else {
			new NewsFetchThread(sourceUrl, textFetchCallback);
		}
	}

	public void readCurrent(boolean updateIndex) {
		// Finds currentItem's position by comparing item text; with duplicate texts the last match
		// wins.
		if (updateIndex && !Fusion.isEmpty(playlist)) {
			for (int i = 0; i < playlist.size(); i++) {
				if (playlist.get(i).getItem().equals(currentItem.getItem())) {
					currentIndex = i;
				}
			}
		}

		if (currentItem != null && !Fusion.isEmpty(currentItem.getEntity())) {
			if (!Fusion.isEmpty(currentItem.getDescription())) {
				loadText(currentItem.getDescription());
			} else {
				String entity = (String) currentItem.getEntity();
				// The callback records currentItem at this moment, so text that arrives after the
				// user has moved on is dropped.
				NewsContentHelper.fetchNewsContent(entity, null, new ContentFetchCallback(this));
			}
		} else {
			SpeechManager.getInstance().showText("没有新闻资源了！");
		}
	}

	/**
	 * The index is moved before the entry is checked, so an entry without an entity leaves
	 * currentIndex on it while currentItem stays the same and false is returned.
	 */
	public boolean previous() {
		this.movingNext = false;
		boolean result = false;
		int index = -1;
		if (Fusion.isEmpty(playlist) || (index = currentIndex - 1) < 0) {
			result = false;
		} else {
			currentIndex = index;
			BeanListItem item = playlist.get(currentIndex);
			if (item == null || item.getEntity() == null) {
				result = false;
			} else {
				currentItem = item;
				result = true;
			}
		}
		return result;
	}

	public boolean next() {
		boolean result = false;
		int index = -1;
		BeanListItem item;
		// Skips entries whose entity equals the current one; with the current entity "a", index 0
		// and entities [a, a, b], index 1 is skipped and index 2 is returned.
		do {
			this.movingNext = true;
			if (Fusion.isEmpty(playlist) || (index = currentIndex + 1) >= playlist.size()) {
				if (!started) {
					SpeechManager.getInstance().showText("已是最后一个了！");
				} else {
					// With a category source, reaching the end asks for the next page and returns
					// false; the new page is read once it loads.
					if (sourceType == R.string.source_category) {
						pageNumber++;
						forward = true;
						startReading();
					} else {
						SpeechManager.getInstance().showText("已是最后一个了！");
					}
				}
				result = false;
				return result;
			}
			currentIndex = index;
			item = playlist.get(currentIndex);
			if (item == null || item.getEntity() == null) {
				result = false;
				return result;
			}
		} while (currentItem != null && ((String) currentItem.getEntity()).equals((String) item.getEntity()));
		currentItem = item;
		result = true;
		return result;
	}

	private List<String> sentences = new ArrayList<String>();
	private int sentenceIndex = -1;

	@Override
	public String getText() {
		sentenceIndex++;
		String text = null;
		if (sentences.size() > 0 && sentenceIndex > sentences.size() - 1) {
			ReadSettings r = ReadSettings.getInstance();
			if (r.isAutoReadOpen()) {
				advance(true, true);
			}
		} else {
			if (callback != null) {
				// Reports sentenceIndex - 1, so the title is -1 and the first body sentence is 0,
				// matching the list passed to onSentencesLoaded.
				callback.onIndexChanged(sentenceIndex - 1);
			}
			text = sentences.get(sentenceIndex);
		}
		return text;
	}

	private static final class ContentFetchCallback implements ContentCallback {
		final NewsReader reader;
		/** The item whose text was asked for. */
		final BeanListItem item = NewsReader.currentItem;

		ContentFetchCallback(NewsReader reader) {
			this.reader = reader;
		}

		@Override
		public void onContent(String text, boolean isPreload) {
			// The preload flag is ignored. A late text of an item the user has already left is dropped.
			if (item != NewsReader.currentItem) {
				return;
			}
			reader.loadText(text);
		}
	}

	private static final class ReaderHolder {
		final NewsReader reader;

		ReaderHolder(NewsReader reader) {
			this.reader = reader;
		}
	}

	/**
	 * On success it replaces the whole playlist and starts reading from it; on failure it speaks
	 * the message.
	 */
	private static final class PageFetchCallback implements NewsLoadCallback {
		final NewsReader reader;

		PageFetchCallback(NewsReader reader) {
			this.reader = reader;
		}

		@Override
		public void onLoadFailed(String msg) {
			SpeechManager.getInstance().speak(msg);
		}

		@Override
		public void onLoadSucceeded(List<BeanListItem> items) {
			NewsReader.setPlaylist(items);
			reader.onNewsLoaded();
		}
	}

	private static final class TextFetchCallback implements NewsLoadListener {
		final NewsReader reader;

		TextFetchCallback(NewsReader reader) {
			this.reader = reader;
		}

		@Override
		public void onFailure(String error) {
			SpeechManager.getInstance().speak(error);
		}

		@Override
		public void onSuccess(List<NewsItem> results) {
			List<BeanListItem> list = new ArrayList<BeanListItem>();
			for (int i = 0; i < results.size(); i++) {
				NewsItem item = results.get(i);
				// The item URL becomes the entity that readCurrent passes to the content fetch.
				list.add(new BeanListItem(item.getTitle(), null, item.getUrl()));
			}
			NewsReader.setPlaylist(list);
			reader.onNewsLoaded();
		}
	}
}
