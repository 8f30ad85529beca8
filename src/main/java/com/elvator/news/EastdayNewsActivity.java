/*
 * Shows news categories from a string-array resource and, on a click, starts a NewsFetchThread for
 * that category. The fetch reports back through NewsLoadListener: onSuccess passes a non-empty
 * list to the Handler, which opens a new list level. That level takes its items from
 * EastdayItemCallback and sends its clicks to subItemClickListener. There, a NewsItem with a URL
 * opens in NewsOperationActivity, and any other item fetches the category at selectedIndex again.
 * inSubLevel makes the handler drop the current level first, so the new list replaces it rather
 * than stacking on top.
 */
package com.elvator.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvator.common.CommonListItem;
import com.elvator.common.ItemListHandler;
import com.elvator.common.ListForm;
import com.elvator.common.ListTouchFormActivity;
import com.elvator.common.SpeechManager;
import com.stat.agent.StatAgent;

import java.util.List;

public class EastdayNewsActivity extends ListTouchFormActivity implements NewsLoadListener {

	/**
	 * Set when a fetch starts from inside a category list and cleared on back; the handler reads
	 * it.
	 */
	boolean inSubLevel = false;
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SpeechManager.getInstance().speak("正在加载，请稍后！");
			// Kept for later fetches from the sub-level and for the titles the handler builds.
			selectedIndex = position;
			// The loading prompt is spoken first; the result comes back through onSuccess or
			// onFailure.
			new NewsFetchThread(position,EastdayNewsActivity.this);
			
		}
		
	};
	
	int selectedIndex;
	
	/**
	 * 切换到子级时的点击监听器
	 */
	OnItemClickListener subItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mItemList.get(position) instanceof NewsItem){
				NewsItem selectedItem = (NewsItem) mItemList.get(position);
				if (selectedItem != null&&selectedItem.getUrl()!=null) {
				 String url = selectedItem.getUrl();
				NewsOperationActivity.openNews(EastdayNewsActivity.this,
						url,selectedItem.getTitle());
				}
			}else
				{
				inSubLevel = true;//标志为在子级
				SpeechManager.getInstance().speak("正在加载，请稍后！");
				 // Fetches by selectedIndex, not by the clicked position, so a non-news entry
				 // reloads the current category.
				 new NewsFetchThread(selectedIndex,EastdayNewsActivity.this);
			}
		}
		
	};
	
	String[] categoryNames;
	
	private ItemListHandler listLoader = new ItemListHandler() {
		
		@Override
		public void fillItemList() {
			mItemList.clear();
			// Ids are the array indices, so position i carries id i.
			for(int i = 0; i<categoryNames.length;i++){
				mItemList.add(new CommonListItem(i, categoryNames[i]));
			}
		}
	};

	/**
	 * Replaces the list with the given items plus a trailing refresh entry, and speaks a count
	 * that includes that entry.
	 */
	static void showNewsList(EastdayNewsActivity activity, List list) {
		activity.mItemList.clear();
		activity.mItemList.addAll(list);
		activity.mItemList.add(new CommonListItem(2131296264, "刷新"));
		activity.mListAdapter.notifyDataSetChanged();
		SpeechManager.getInstance().speak("成功加载" + activity.mItemList.size() + "条内容");
	}
	
	@Override
	public void onBackPressed() {
		// Levels above the first go back one level and clear inSubLevel; the first level leaves
		// the activity.
		if(mCurrentLevel>1){
			inSubLevel = false;
			SpeechManager.getInstance().speakNow("返回");
			notifyBackToPreviousLevel(EastdayNewsActivity.this);
		}else{
			super.onBackPressed();
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only a List payload is acted on; other messages are ignored.
			if(msg.obj == null){
				return;
			}
			if(!(msg.obj instanceof List)){
				return;
			}
			@SuppressWarnings("unchecked")
			List<NewsItem> childs = (List<NewsItem>) msg.obj;
			
			SpeechManager.getInstance().speak("加载成功！");
			
			// Leaving the current category list first keeps a reloaded list at the same depth.
			if(inSubLevel){
				notifyBackToPreviousLevel(EastdayNewsActivity.this);
			}
			EastdayItemCallback callback = new EastdayItemCallback(EastdayNewsActivity.this, childs);
			
			ListForm form = new ListForm(null, subItemClickListener, callback, callback);
			form.setStrings(categoryNames[selectedIndex]+"类别列表界面",
					categoryNames[selectedIndex] + "类别列表界面, 该界面是个列表界面，每项为不同的新闻类别，选中并点击，进入相应的新闻类别");

			notifyNewLevelEnter(EastdayNewsActivity.this, form);
		}
		
	};
	
	@Override
	public void onFailure(String reason) {
		SpeechManager.getInstance().speak(reason);
	}

	@Override
	public void onSuccess(List<NewsItem> childs) {
		
		// An empty result is spoken and stops here, so the handler never receives it.
		if(childs.size() == 0){
			SpeechManager.getInstance().speak("没有获取到新闻内容");
			return;
		}
		
		Message msg = new Message();
		msg.what = 0;
		msg.obj = childs;
		// The Handler is created with the activity on the main thread, so the level change runs
		// there whatever thread calls onSuccess.
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be loaded before the first form, since listLoader and the handler index into it.
		categoryNames = getResources().getStringArray(2131230722);
		
		ListForm form = new ListForm(null, itemClickListener, listLoader, listLoader);
		form.setStrings("东方头条列表界面",
				",该界面是东方头条列表界面，共列出了14个频道分类，您可以点击进入查看相应频道的头条新闻");

		notifyNewLevelEnter(EastdayNewsActivity.this, form);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		StatAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}
	
}
