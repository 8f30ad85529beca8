/*
 * Presents a news article's text and actions for it. It can be opened directly through
 * NewsContentHelper, or started as an activity with the URL, title and optional preloaded text as
 * extras. openNews fetches content with a callback that hands the text to showContent. The
 * activity itself also receives fetched text through onContent and keeps it as the share text.
 * onActivityResult handles request code 1, either speaking a notice or opening ContentDetailView
 * with the returned page text.
 */
package com.elvator.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvator.common.ContentDetailView;
import com.elvator.common.SpeechManager;
import com.elvator.news.chanel.ContentCallback;
import com.elvator.news.chanel.NewsContentHelper;
import com.elvator.news.settings.TtsUtils;
import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListActivity;

public class NewsOperationActivity extends CommonListActivity implements ContentCallback {
	String shareText;
	String webUrl;
	String webTitle;

	/**
	 * Static, so it is shared by all instances; this class only ever sets it to true, in launch
	 * when text is supplied and in onBackPressed.
	 */
	public static boolean contentPreloaded = false;
	
	public static void openNews(final Activity activity, final String url, final String title) {
		NewsContentHelper.fetchContent(url, null, new ContentCallback() {
			@Override
			public void onContent(String text, boolean isJustRead) {
				NewsContentHelper.showContent(text, activity, url, title, true, isJustRead);
			}
		});
	}
	
	public static void launch(Context context, String url, String title, String preloadedText) {
		Intent intent = new Intent(context, NewsOperationActivity.class);
		intent.putExtra("webUrl", url);
		intent.putExtra("webTitle", title);
		// Only non-empty text is sent as the webContent extra; in that case the preloaded flag is
		// raised and TTS playback is stopped before the activity starts.
		if (!Fusion.isEmpty(preloadedText)) {
			intent.putExtra("webContent", preloadedText);
			contentPreloaded = true;
			TtsUtils.stopPlayback();
		}
		
		context.startActivity(intent);
	}

	// 以纯文本方式分享新闻内容
	void share(String text) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(sendIntent, "分享"));
	}
	
	@Override
	public void onContent(String text, boolean isJustRead) {
		shareText = text;
		// The text is stored before display so share uses the same content that was shown.
		NewsContentHelper.showContent(shareText, this, webUrl, webTitle, isJustRead);
	}
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode)
		{
			// On request 1, result code 0 carries page text, and any other result code is spoken
			// as a load failure; other request codes are ignored.
			case 1:
				switch (resultCode) {
					case 0:
						// A null data intent is treated the same as empty text, so both lead to
						// the no-content announcement.
						String textContent = data == null ? null : data.getStringExtra("PageContent");
						if (textContent == null || textContent.length() == 0) {// 没有文本内容
							SpeechManager.getInstance().speak("该新闻没有文本内容");
						}
						else {// 跳转阅读新闻内容界面
							Intent detailIntent = new Intent(this, ContentDetailView.class);
							detailIntent.putExtra("ContentDetail", textContent);
							detailIntent.putExtra("TextSize", 22);
							startActivity(detailIntent);
						}
						break;
					default:
						SpeechManager.getInstance().speak("加载失败");
						break;
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		contentPreloaded = true;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webUrl = getIntent().getStringExtra("webUrl");
		webTitle = getIntent().getStringExtra("webTitle");
		// This is null when launch was called without preloaded text.
		shareText = getIntent().getStringExtra("webContent");
		
		enter(new NewsOperationFragment(this, this));
	}
}
