/*
 * Loads a news page in a WebView with images blocked, then runs JavaScript that extracts the page
 * text and passes it to a WebContentBridge registered as HtmlViewer. The URL comes from the
 * WebAddress extra, and both onCreate and onNewIntent route it through loadPage. Static flags set
 * from the URL pick the script: article_word blocks on 3g.163.com, art_t blocks on URLs containing
 * sina, and the whole body text otherwise. Extraction is scheduled 1.5 s after loadPage and again
 * from onPageFinished. Load errors, back presses and a left swipe all finish with RESULT_OK.
 */
package com.elvator.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvator.common.AppUtil;
import com.elvator.common.ConfigLoader;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.stat.agent.StatAgent;

import java.net.URI;

import org.apache.http.client.utils.URLEncodedUtils;
import com.elvator.support.Fusion;

/**
 * 内置浏览器
 */
@SuppressLint({ "HandlerLeak", "SdCardPath", "SimpleDateFormat" })
public class WebReaderActivity extends TouchFormActivity {
	
	// Updated on every page start; being static, it holds the last started URL across instances.
	public static String currentUrl = null;
	// Counts 3g.163.com docid page finishes; extraction runs only on the second such finish, which
	// then resets the count to 0.
	static int redirectCount = 0;
	/** 网易新闻文章页面标记 **/
	static boolean isNeteaseArticle = false;
	static boolean isSinaArticle = false;
	
	public static String pendingUrl = null;
	
	//网页加载界面
	WebView webView = null;
	// Set in loadPage and cleared in onDestroy.
	private static WebReaderActivity instance = null;
	
	public Handler handler = new Handler();

	float downX;
	float downY = 0f;
	long downTime = 0l;
	
	//内容提取执行次数，页面开始加载时清零
	int retryCount = 0;
	
	Runnable loadContentRunnable = new Runnable() {
		@Override
		public void run() {
			
			// Each site-specific flag is cleared after its script runs, so the next run falls back
			// to whole-body text unless a page finish sets the flag again.
			retryCount++;
			if(isNeteaseArticle){
				// Clicks the first show-all element, then concatenates the innerText of every
				// article_word element and sends the result to the bridge.
				webView.loadUrl("javascript:var dom_showall = document.getElementsByClassName('js-showallarticle'); if(dom_showall != undefined){ dom_showall[0].click(); } var datas = document.getElementsByClassName('article_word'); var contentData = ''; for (var i=0; i<datas.length; i++) { contentData += datas[i].innerText; } window.HtmlViewer.getWebContent(contentData)");
				isNeteaseArticle = false;
			}else if(isSinaArticle){
				webView.loadUrl("javascript:var domData = ''; var dom_content = document.getElementsByClassName('art_t'); for(var i=0; i<dom_content.length; i++){ domData += dom_content[i].innerText; } window.HtmlViewer.getWebContent(domData);");
				isSinaArticle = false;
			}else{
				// Fallback sends the entire body innerText to the bridge.
				webView.loadUrl("javascript:window.HtmlViewer.getWebContent(document.body.innerText);");
			}
		}
	};
	
	/* Web view 事件监听类 */
	private final WebViewClient viewClient = new WebViewClient() {

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// 不做处理
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// 不做处理
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			// Finishes for about:blank are ignored.
			if(!url.equals("about:blank")){
				if(url.indexOf("3g.163.com") != -1){
					if(url.indexOf("?docid") != -1){
						// Example: the first docid finish only raises redirectCount to 1, and the
						// next one runs extraction and resets the count. 163 URLs without ?docid
						// trigger nothing.
						if(redirectCount > 0){
							isNeteaseArticle = true;
							handler.post(loadContentRunnable);
							redirectCount = 0;
						}else{
							redirectCount++;
						}
					}
				}else if(url.indexOf("sina") != -1){
					isSinaArticle = true;
					handler.post(loadContentRunnable);
				}else{
					isNeteaseArticle = false;
					isSinaArticle = false;
					handler.post(loadContentRunnable);
				}
				
			}
		}

		@SuppressLint("SetJavaScriptEnabled") 
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) { 
			
			// Each page start resets the extraction counter, clears the view's content description
			// and announces loading.
			retryCount = 0;	//重新赋值
			
			if(webView != null){
				webView.setContentDescription(null);	//置空
			}
			SpeechManager.getInstance().speak("加载中,请稍候");
			
			currentUrl = url;
			boolean urlParseFail = true;
			try {
				URLEncodedUtils.parse(new URI(url), (String) null);
				urlParseFail = false;
			} catch (Exception e) {
			}
			// If URLEncodedUtils cannot parse the URL, JavaScript is turned off, but only on API
			// level 16. It stays off for later pages in this WebView.
			if(urlParseFail && webView != null && Build.VERSION.SDK_INT == 16){
				webView.getSettings().setJavaScriptEnabled(false);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			// Any load error ends the activity with RESULT_OK, the same result as a back press.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler errorHandler,
				SslError error) {
			// SSL errors cancel the load instead of proceeding.
			errorHandler.cancel();
		}

		@Override
		public void onTooManyRedirects(WebView view, Message cancelMsg,
				Message continueMsg) {
			// 不做处理
		}

		// Returning true keeps the WebView from handling key events itself.
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			// 不做处理
			return true;
		}

		// Returning false lets the WebView follow links and redirects itself, so each hop fires
		// onPageStarted and onPageFinished again.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 不做处理
			return false;
		}
	};

	@Override
	public void onBackPressed() {
		
		// Back always closes with RESULT_OK rather than walking the WebView's history.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			loadPage(intent);
		}
	}
	
	private String address = null;
	int progress = 0;
	/**
	 * 加载使用内置浏览器
	 * @param intent
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	private void loadPage(Intent intent) {
			
		// loadPage also runs from onNewIntent, so this setup, the content view and the WebView
		// reference are rebuilt for each new intent.
		AppUtil.initActivity(this);
		AppUtil.initContext(this);

		ConfigLoader.load(getFilesDir().getAbsolutePath() + "/config.data");
		
		SpeechManager.getInstance().attach(this);
		instance = this;
			
		//获取网页地址参数
		address = intent.getStringExtra("WebAddress");
			
		//创建界面
		setContentView(R.layout.webreader);
		
		webView = (WebView) findViewById(R.id.webView);
		//不接收焦点，实现单击加载后无焦点焦点自动移动及窗口自动滚动的屏蔽控制
		webView.setFocusable(false);
		webView.setFocusableInTouchMode(false);
		
		// The bridge name HtmlViewer must match the object every extraction script calls
		// getWebContent on.
		webView.addJavascriptInterface(new WebContentBridge(this), "HtmlViewer");

		WebSettings webSettings = webView.getSettings();
		
		webSettings.setSupportMultipleWindows(true);
		
		// 打开JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		
		webSettings.setAppCacheEnabled(true);
		
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		 	
		 /**支持网页自适应**/
		webSettings.setLoadWithOverviewMode(true); 
		webSettings.setUseWideViewPort(true);
		
		/*不加载图片*/
		webSettings.setLoadsImagesAutomatically(false);
		// Together with the setting above, this keeps images from loading.
		webSettings.setBlockNetworkImage(true);
		
		webView.setWebViewClient(this.viewClient);
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progress = newProgress;
			}
			
		});
		
		//新浪新闻，设置移动页面cookie
		CookieSyncManager.createInstance(this);  
		CookieManager cookieManager = CookieManager.getInstance();
		String sinaCookie = cookieManager.getCookie("mil.sina.cn");
		// The cookie is written only when the host has none, and sync then persists it.
		if(sinaCookie == null || sinaCookie.length() == 0){
			cookieManager.setCookie("mil.sina.cn", "wapparam=web2wap; Domain=.sina.cn; Path=/; Expires=2020-11-16T02:28:47.340Z");
	        CookieSyncManager.getInstance().sync(); 
		}
		
		/**
		 * 左滑手势返回
		 **/
		webView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The press position and time are recorded so the release can be judged as a
				// swipe.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
					downY = event.getY();
					downTime = System.currentTimeMillis();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					//小于1.7s才做处理
					if(System.currentTimeMillis() - downTime < 1700){
						float upX = event.getX();
						float upY = event.getY();
						// Example on a 1080x1920 screen: a release within 1.7 s that moved left
						// more than 360 px and less than 192 px vertically counts as a back swipe.
						float minSwipeWidth = getResources().getDisplayMetrics().widthPixels / 3;
						float maxSwipeHeight = getResources().getDisplayMetrics().heightPixels / 10;
						if (downX - upX > minSwipeWidth && Math.abs(upY - downY) < maxSwipeHeight) {
							
							//手势后退
							SpeechManager.getInstance().speak("返回");
							
							setResult(RESULT_OK);
							finish();
						}
					}
					// Loading is announced after every release, including one that just triggered
					// a swipe back.
					SpeechManager.getInstance().speak("加载中,请稍候");
				}
				// Returning true consumes every touch, so the page itself receives no taps or
				// scrolls.
				return true;
			}
		});
			
		// These flags choose the script for the delayed extraction, unless a page finish changes
		// them first.
		if (address.indexOf("3g.163.com") != -1) {
			isNeteaseArticle = true;
		}
		else if (address.indexOf("sina") != -1) {
			isSinaArticle = true;
		} 
		else {
			isNeteaseArticle = false;
			isSinaArticle = false;
		}

		// Removing any pending run first keeps only one delayed extraction queued when loadPage
		// runs again.
		handler.removeCallbacks(loadContentRunnable);
		handler.postDelayed(loadContentRunnable, 1500);
		
		webView.loadUrl(Fusion.route(address));	//加载url
	}
	
	@Override
	protected void onDestroy() {
		// The pending extraction is cancelled before the WebView is destroyed, so the runnable
		// cannot call loadUrl on a destroyed view.
		handler.removeCallbacks(loadContentRunnable);
		instance = null;
		if(webView != null){
			webView.onPause();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			loadPage(intent);
		}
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
