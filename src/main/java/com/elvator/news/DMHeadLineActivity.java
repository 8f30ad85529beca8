/*
 * Runs a voice-read, touch-operated news reader with two list levels: a channel list (recommend
 * plus each channel the user has switched on) and a news list for the chosen channel. Picking a
 * channel, or launching through the search action with a news type name, starts a NewsLoader,
 * which hands its results to the screen held in the static instance through appendItems.
 * appendItems enters the news level once, then merges items in and keeps a trailing 'more' entry;
 * clicking it pages on from the oldest shown item's behot_time. The paging times in
 * HeadLineSettings are static shared state, reset to zero when a screen opens or the user leaves
 * the news level.
 */
package com.elvator.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.common.CommonListItem;
import com.elvator.common.ItemListHandler;
import com.elvator.common.ListForm;
import com.elvator.common.ListItem;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.stat.agent.StatAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是新闻阅读主页面，接入今日头条
 */
public class DMHeadLineActivity extends ListTouchFormActivity {

	/**
	 * Set in onCreate and onResume, so this holds the screen in front: NewsLoader hands it its
	 * items.
	 */
	private static DMHeadLineActivity instance;

	public static DMHeadLineActivity getInstance() {
		return instance;
	}

	/**
	 * True when the screen was started by the search action. That path has no channel level, so
	 * appendItems counts one level more and reaches the same level numbers as a normal launch.
	 */
	private boolean fromSearch = false;
	
	/**
	 * fromFetchMore is true for a 'more' page and false for a first load or refresh. At level 1
	 * this first enters the news level, with a header wired to itemClickListener, clearAction and
	 * restoreAction, and it fills the list only once the level is 2.
	 */
	public final void appendItems(ArrayList<CommonListItem> items, boolean fromFetchMore) {
		
		int newLevel = fromSearch ? mCurrentLevel + 1 : mCurrentLevel;
		
		if (newLevel == 1) {
			ListForm headerInfo = new ListForm(null, itemClickListener, 
														clearAction, restoreAction);
			headerInfo.setStrings(getString(currentCmd.cmdStrId) + "列表界面", getString(currentCmd.cmdStrId) + "列表界面,该界面是新闻列表界面，列出了今日头条最新获取的新闻列表，最后一项为加载更多，点击可以获取更多内容");
			notifyNewLevelEnter(this, headerInfo);
		}
		
		// 进入新层级后层级已变化，重新计算
		newLevel = fromSearch ? mCurrentLevel + 1 : mCurrentLevel;
		
		if (newLevel == 2) {
			if (mItemList.size() > 0) {
				if (fromFetchMore) {	// 加载更多
					// Inserts before the trailing 'more' entry: for [A, B, more] and new items
					// [C], the list becomes [A, B, C, more].
					mItemList.addAll(mItemList.size() - 1, items);
				} else {	// 刷新
					mItemList.addAll(0, items);
				}
				
				mListAdapter.notifyDataSetChanged();
				// When items is empty nothing is inserted, and the count spoken is zero.
				SpeechManager.getInstance().speak("成功加载" + items.size() + "条内容");
			} else {
				if (items.size() > 0) {
					if (fromFetchMore) {	// 加载更多
						mItemList.addAll(items);
					} else {	// 刷新
						mItemList.addAll(0, items);
					}

					// The 'more' entry is added only here, on the first non-empty fill. It must
					// stay last, because the click handler treats the last position as 'more' and
					// reads the paging time from the entry before it.
					mItemList.add(new EssayListItem(getString(R.string.browse_else_more), 0) {
						protected String getDescription() {
							return null;
						}
						
						protected String getSpeakString() {
							return getString(R.string.browse_else_more);
						}
					});
					
					mListAdapter.notifyDataSetChanged();
					SpeechManager.getInstance().speak("成功加载" + items.size() + "条内容");
				} else {
					// An empty first load leaves the news level at once rather than showing a list
					// with only 'more'.
					SpeechManager.getInstance().speakNow("没有内容，返回");
					DMHeadLineActivity.this.notifyBackToPreviousLevel(instance);
				}
			}
		}
		
	}
	
	/**
	 * The channel entry whose news is shown; its cmdDes picks the category for each later 'more'
	 * page.
	 */
	CommonListItem currentCmd = null;

	private OnItemClickListener channelClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			currentCmd = (CommonListItem) mItemList.get(position);
			
			SpeechManager.getInstance().speakNow("正在加载");
			// recommend and essay_joke map to fixed HeadLineSettings categories, and essay_joke
			// also passes true as the last argument. Any other cmdDes is used as the category
			// itself. fetchMore is false, so the results go to the top of the list.
			if (currentCmd.cmdDes.equals("recommend")) {
				StatAgent.onEvent(mContext, "recommend");

				new NewsLoader(mContext, HeadLineSettings.recommendCategory, false, false);
			} else if (currentCmd.cmdDes.equals("essay_joke")) {
				StatAgent.onEvent(mContext, "essay_joke");

				new NewsLoader(mContext, HeadLineSettings.essayJokeCategory, false, true);
			} else {
				StatAgent.onEvent(mContext, "other");

				new NewsLoader(mContext, currentCmd.cmdDes, false, false);
			}
		}
	};
	
	private ItemListHandler reloadAction = new ItemListHandler() {
		
		@Override
		public void fillItemList() {
			mItemList.clear();
			
			// Recommend always comes first, then each selected channel in array order;
			// channelsStrId and channels are parallel arrays read at the same index.
			mItemList.add(new CommonListItem(R.string.news_headline, getString(R.string.news_headline), "recommend") {
				protected String getDescription() {
					return null;
				}
				
				protected String getSpeakString() {
					return "[n0]" + cmdStr;
				}
			});
			
			for (int i = 0; i < HeadLineSettings.channelsStrId.length; i++) {
				if (HeadLineSettings.isChannelSelected(mContext, HeadLineSettings.channelsStrId[i])) {
					mItemList.add(new CommonListItem(HeadLineSettings.channelsStrId[i], getString(HeadLineSettings.channelsStrId[i]), HeadLineSettings.channels[i]) {
						protected String getDescription() {
							return null;
						}
						
						protected String getSpeakString() {
							return "[n0]" + cmdStr;
						}
					});
				}
			}
		}
		
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		// A new screen starts from the newest items, however the last one was left (say by
		// the home key while a list was open).
		HeadLineSettings.maxBehotTime = 0;
		HeadLineSettings.minBehotTime = 0;
		
		Intent intent = getIntent();
		// A search launch skips the channel list and loads straight from the newsType extra, so
		// currentCmd is built here for later paging.
		if ("com.elvator.dmvoice.searchnews".equals(intent.getAction())) {
			News.init(this);

			fromSearch = true;
			String typeName = intent.getStringExtra("newsType");
			if ("推荐".equals(typeName)) {
				currentCmd = new CommonListItem (R.string.news_headline, getString(R.string.news_headline), "recommend");

				StatAgent.onEvent(mContext, "recommend");
				
				new NewsLoader(mContext, HeadLineSettings.recommendCategory, false, false);
			} else if ("段子".equals(typeName)) {
				currentCmd = new CommonListItem (R.string.news_essay_joke, getString(R.string.news_essay_joke), "essay_joke");

				StatAgent.onEvent(mContext, "essay_joke");
				
				new NewsLoader(mContext, HeadLineSettings.essayJokeCategory, false, true);
			} else {
				StatAgent.onEvent(mContext, "other");
				
				// The extra is compared with each channel's display string. A missing extra, or a
				// name with no match, ends in finish after the spoken notice.
				boolean found = false;
				for (int j = 0; j < HeadLineSettings.channelsStrId.length; j++) {
					if (getString(HeadLineSettings.channelsStrId[j]).equals(typeName)) {
						found = true;
						currentCmd = new CommonListItem (HeadLineSettings.channelsStrId[j], getString(HeadLineSettings.channelsStrId[j]), HeadLineSettings.channels[j]);
						new NewsLoader(mContext, HeadLineSettings.channels[j], false, false);
						break;
					}
				}
				
				if (!found) {
					SpeechManager.getInstance().speakNow("找不到新闻分类");
					finish();
				}
			}
			
		} else {

			// reloadAction serves as both the clear and the restore handler, so the channel list
			// is rebuilt from the current settings each time.
			ListForm headerInfo = new ListForm(null, channelClickListener, reloadAction, reloadAction);
			headerInfo.setStrings(getString(R.string.toutiao), getString(R.string.toutiao) + ",该界面列出了头条新闻了各种分类，头条提供了三十多个分类选项，您可以在头条设置中增加或者隐藏新闻分类");

			notifyNewLevelEnter(this, headerInfo);
		}
	}
	/**
	 * 缓存请求到的列表项目
	 */
	List<ListItem> cachedItems = new ArrayList<ListItem>();
	/**
	 * 触屏操作，按钮处理
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			EssayListItem item = (EssayListItem)mItemList.get(position);
			// The last position is the 'more' entry, so the news item just before it, the oldest
			// shown, supplies the paging time.
			if (position == mItemList.size() - 1) {
				EssayListItem lastItem = (EssayListItem)mItemList.get(mItemList.size() - 2);

				if (currentCmd.cmdDes.equals("recommend")) {	// 推荐
					HeadLineSettings.maxBehotTime = lastItem.behot_time;

					new NewsLoader(mContext, HeadLineSettings.recommendCategory, true, false);
				} else if (currentCmd.cmdDes.equals("essay_joke")) {	// 段子
					// Essay jokes page on without setting maxBehotTime.
					new NewsLoader(mContext, HeadLineSettings.essayJokeCategory, true, true);
				} else {	// 其他的就直接按照频道进行取下一页
					HeadLineSettings.maxBehotTime = lastItem.behot_time;

					new NewsLoader(mContext, currentCmd.cmdDes, true, false);
				}
			} else {
				StatAgent.onEvent(mContext, "show_news");

				// The current list is copied before the article opens, so restoreAction can bring
				// it back.
				cachedItems.clear();
				cachedItems.addAll(mItemList);

				if(item != null && item.article_url != null)
				{
					String url=item.article_url;
					// Drops the query string: for "host/a/b?x=1" the URL opened is "host/a/b", and
					// a URL without '?' is kept whole.
					int queryIndex = url.indexOf("?");
					String preurl = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
					if(!TextUtils.isEmpty(url)) url=preurl;
					NewsOperationActivity.openNews(DMHeadLineActivity.this, url, item.title);
					
				}
			}
		}
	};

	ItemListHandler clearAction = new ItemListHandler() {

		@Override
		public void fillItemList() {
			mItemList.clear();
		}
		
	};
	
	/**
	 * Refills the news level from cachedItems as saved on the last article click.
	 */
	ItemListHandler restoreAction = new ItemListHandler() {

		@Override
		public void fillItemList() {
			mItemList.clear();
			mItemList.addAll(DMHeadLineActivity.this.cachedItems);
		}
		
	};

	public void onBackPressed() {
		// Leaving the news level resets the paging times, so the next channel starts from the
		// newest items.
		if (mCurrentLevel > 1) {
			SpeechManager.getInstance().speakNow("返回");

			HeadLineSettings.maxBehotTime = 0;
			HeadLineSettings.minBehotTime = 0;	// 回到初始界面，恢复这两个值
			notifyBackToPreviousLevel(this);
		} else {
			// A search launch's list is level 1, so its back ends here: the screen below, if
			// any, goes on from the newest items too.
			HeadLineSettings.maxBehotTime = 0;
			HeadLineSettings.minBehotTime = 0;
			super.onBackPressed();
		}
	}
	
	public void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		instance = this;	// a screen shown again (a search launch over it closed) takes the loads again
		StatAgent.onResume(this);
	}
}
