/*
 * Drives a spoken, level-based list UI for browsing news. The top level lists categories from a
 * string array, a category opens a channel list built by ChannelFilterTask, and a channel starts
 * NewsFetchThread2 for one page of articles. Results arrive through NewsLoadCallback and go to
 * resultHandler, which on page 1 pushes a new list level and on later pages appends to the current
 * list. pageNumber and currentChannel are shared between the click listeners and the handler. A
 * channel click resets the page to 1, and the trailing load-more row increments it.
 */
package com.elvator.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.elvator.common.CommonListItem;
import com.elvator.common.ItemListHandler;
import com.elvator.common.ListForm;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.chanel.NewsChannel;
import com.stat.agent.StatAgent;

import java.util.List;

/**
 * 新浪新闻入口
 */
public class SinaNewsActivity extends ListTouchFormActivity implements NewsLoadCallback {
	
	//分类名称及选中的分类下标
	String[] categories;
	/**
	 * Indexes categories directly; list positions match array indices because listItemsProvider
	 * adds categories in array order.
	 */
	int selectedIndex;
	//页码
	int pageNumber = 1;
	/**
	 * Set by channelClickListener and read by the load-more click and resultHandler, so a channel
	 * must be chosen before either runs.
	 */
	NewsChannel currentChannel;
	
	private AdapterView.OnItemClickListener categoryClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectedIndex = position;
			SpeechManager.getInstance().speak("正在加载，请稍后！");
			CommonListItem item = (CommonListItem) mItemList.get(position);
			// The clicked item's cmdStr goes to the filter task, and the same task object fills
			// both provider slots of the new form.
			ChannelFilterTask filterTask = new ChannelFilterTask(SinaNewsActivity.this, item.cmdStr);
			ListForm form = new ListForm(null,
					channelClickListener,
					filterTask,
					filterTask);			
			form.setStrings(categories[selectedIndex] + "类别列表界面", 
								categories[selectedIndex] + "类别列表界面, 该界面是个列表界面，每项为不同的新闻类别，选中并点击，进入相应的新闻类别");
			notifyNewLevelEnter(SinaNewsActivity.this, form);
		}
	};

	AdapterView.OnItemClickListener newsClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Article rows are BeanListItem; any other row is the trailing load-more entry added
			// by updateItemList.
			if (mItemList.get(position) instanceof BeanListItem) {
				BeanListItem item = (BeanListItem)mItemList.get(position);
				if (item != null) {
					if (item.getEntity() != null) {
						String url = (String)item.getEntity();
						NewsOperationActivity.openNews(SinaNewsActivity.this, url, item.getItem());
					}
				}
			} else {// 点击的加载更多
				// The page is raised before fetching, so resultHandler sees a page other than 1
				// and appends rather than opening a new level.
				pageNumber++;
				SpeechManager.getInstance().speak("正在加载，请稍后！");
				new NewsFetchThread2(currentChannel.getUrl(), pageNumber, SinaNewsActivity.this);
			}
		}
	};
	
	AdapterView.OnItemClickListener channelClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			SpeechManager.getInstance().speak("正在加载，请稍后！");
			// Resetting to page 1 makes resultHandler open a fresh article level for this channel.
			pageNumber = 1;
			currentChannel = (NewsChannel) mItemList.get(position);
			new NewsFetchThread2(currentChannel.getUrl(), pageNumber, SinaNewsActivity.this);
		}
	};
	
	private ItemListHandler listItemsProvider = new ItemListHandler(){
		
		@Override
		public void fillItemList(){
			// Rows get ids 0, 1, 2 and so on, matching each category's array index.
			mItemList.clear();
			int i=0;
			for (String category : categories) {
				mItemList.add(new CommonListItem(i++, category));
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Null or non-list payloads are dropped without any spoken feedback.
			if(msg.obj != null && msg.obj instanceof List<?>) {
				List items = (List)msg.obj;
				// The branch uses pageNumber at the time the message is handled, not when the
				// fetch was requested.
				if(pageNumber != 1){
					SpeechManager.getInstance().speakNow("成功加载"+ items.size() +"条新闻");
					updateItemList(items);
				}else{//第一次点击，创建新的表单，跳入新的子层级
					ItemListUpdateTask updateTask = new ItemListUpdateTask(SinaNewsActivity.this, items);
					ListForm form = new ListForm(null,
							newsClickListener,
							updateTask, updateTask);
					form.setStrings(currentChannel.getName() + "类别列表界面", currentChannel.getName() + "类别列表界面,该界面是新闻列表界面，列出了今日头条最新获取的新闻列表，" +
							"最后一项为加载更多，点击可以获取更多内容");
					notifyNewLevelEnter(SinaNewsActivity.this, form);
				}
			}
		}
	};
	
	//第一页替换列表，之后的页替换末尾的加载更多
	void updateItemList(List<BeanListItem> items) {
		// Example: on page 2 with 10 new items, the old load-more row is removed, 10 rows are
		// appended, and a new load-more row is added, so exactly one stays last.
		if(pageNumber == 1){
			mItemList.clear();
		}else{
			mItemList.remove(mItemList.size()-1);
		}
		mItemList.addAll(items);
		mItemList.add(new CommonListItem(R.drawable.wish, "加载更多"));
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadSucceeded(List<BeanListItem> items){
			// Non-empty results are posted through resultHandler instead of being applied here, so
			// list changes run on the handler's thread; null or empty results are only announced.
			if (items != null && items.size() != 0)
			{
				//获取数据成功
				Message msg = new Message();
				msg.what = 0;
				msg.obj = items;
				resultHandler.sendMessage(msg);
			}
			else
			{
				SpeechManager.getInstance().speak("没有获取到新闻内容");
			}
	}

	@Override
	public void onLoadFailed(String error) {
		SpeechManager.getInstance().speak(error);
	}
	//二级以上重写系统返回键
	@Override
	public void onBackPressed() {
		// Above level 1, back steps out one list level; at the top level it closes the activity.
		if (mCurrentLevel > 1) {// 当前层级大于一级
			SpeechManager.getInstance().speakNow("返回");
			notifyBackToPreviousLevel(this);
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Categories must be loaded before the first form, because its provider iterates this
		// array.
		categories = getResources().getStringArray(R.array.SinaCategory);
		//创建第一个主界面
		ListForm form = new ListForm(null,
				categoryClickListener,
				listItemsProvider, listItemsProvider);
		form.setStrings("新浪新闻列表界面", ",该界面是新浪新闻列表界面，共列出了12个频道分类，您可以点击进入查看相应频道的头条新闻");
		notifyNewLevelEnter(this, form);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		StatAgent.onResume(this);
	}
}
