/*
 * Reads news aloud through NewsReader and the text-to-speech helpers, showing the current title
 * and its sentences with the spoken one highlighted. Swipes, taps and long presses on the list,
 * and hardware keys, all go to the same gesture objects, so touch and keys act alike. Reader
 * callbacks are posted to ReaderHandler, which updates the list and starts reading on the thread
 * that created the activity. A PhoneStateListener and a broadcast receiver both feed
 * handleCallState, which stops speech during a call and resumes it afterwards. Which item plays is
 * shared with other screens through NewsReader's static fields.
 */
package com.elvator.news.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.elvator.common.gesture.GestureHelper;
import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.news.NewsApp;
import com.elvator.news.NewsFinishListener;
import com.elvator.news.NewsOperationActivity;
import com.elvator.news.R;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.settings.TtsManager;
import com.elvator.news.settings.TtsUtils;
import com.elvator.shortcut.ShortcutKeyHelper;
import com.elvator.shortcut.ShortcutKeyListener;
import com.elvator.support.app.ConfirmDialog;
import com.elvator.support.app.FullScreenDialog;
import com.stat.agent.StatAgent;

import java.util.List;

public class NewsAutoReadActivity extends TouchFormActivity implements ShortcutKeyListener, NewsFinishListener, ReadCallback {

	/**
	 * Message codes: 0 carries the loaded sentence list, 1 the index of the sentence being spoken,
	 * and 2 asks the reader to read the current item.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ReaderHandler(this);
	String currentTitle;
	String currentLink;
	/**
	 * Text passed to onTextLoaded, handed on to the operation screen. It stays null until the
	 * first call.
	 */
	String currentSource;
	TextView titleView;
	ListView newsListView;
	StringListAdapter newsAdapter;

	/**
	 * Progress dialog opened by loadNews and cancelled when message 2 is handled.
	 */
	ProgressDialog loadingDialog;
	
	NewsReader reader;

	private ShortcutKeyHelper keyHelper = new ShortcutKeyHelper();
	
	private TelephonyManager telephonyManager = null;

	/**
	 * Set from the clockRead intent extra. In this mode the playlist is reset and reading begins
	 * with a spoken intro.
	 */
	private boolean clockMode = false;

	/**
	 * True only when a call stopped speech that was active, so the idle state resumes only speech
	 * the call interrupted.
	 */
	boolean pausedByCall = false;
	
	public static void startReading(final Activity activity) {
		// The first time, a help dialog explains the gestures and reading starts only if it is
		// confirmed. After that the activity opens directly.
		if (ReadSettings.getInstance().isFirstAutoReadHelp()) {
			ConfirmDialog.open(activity, "新闻阅读界面，单击屏幕暂停或者继续朗读，上下滑动切换到上一条或下一条新闻，长按屏幕"+
						"或者右滑进入新闻操作界面，左滑退出阅读界面，确定现在开始阅读吗",
					new HelpConfirmListener(activity));
		} else {
			Intent intent = new Intent(activity, NewsAutoReadActivity.class);
			activity.startActivity(intent);
		}
	}

	private void readIntentExtras() {
		clockMode = getIntent().getBooleanExtra("clockRead", false);
		if (clockMode) {
			StatAgent.onEvent(mContext, "clockRead");
			// Clock reading starts a fresh session: the shared playlist is emptied, the index goes
			// back to 0 and the started flag is set.
			NewsReader.playlist.clear();
			NewsReader.currentIndex = 0;
			NewsReader.started = true;
		}
	}
	
	/**
	 * Copies the title and link of the shared NewsReader.currentItem into fields and the title
	 * view, and returns false when there is no current item. Outside clock mode it also clears
	 * NewsReader.started. It runs again on every sentence load.
	 */
	final boolean updateCurrentItem() {
		if (!clockMode) {
			NewsReader.started = false;
		}
		BeanListItem item = NewsReader.currentItem;
		if (item != null) {
			currentTitle = item.getItem();
			// The entity must hold the link as a String; any other type throws ClassCastException.
			currentLink = (String) item.getEntity();
			titleView.setText(currentTitle);
			return true;
		}
		return false;
	}
	
	private GestureListener leftGesture = new LeftGesture(this);

	private GestureListener enterGesture = new EnterGesture(this);
	
	private GestureListener rightGesture = new RightGesture(this);
	
	private GestureListener tapGesture = new TapGesture(this);
	
	private GestureListener upGesture = new UpGesture(this);

	private GestureListener downGesture = new DownGesture(this);
	
	private PhoneStateListener phoneStateListener = new CallStateListener(this);
	
	// 添加通话状态监听
    private BroadcastReceiver callReceiver = new CallReceiver(this);

	// 通话时暂停朗读，通话结束后恢复
	static void handleCallState(NewsAutoReadActivity activity, int state) {
		// The numbers match TelephonyManager's call states: 0 idle, 1 ringing, 2 off-hook.
		// Example: ringing while TTS is active stops it and sets pausedByCall; idle then resumes
		// it and clears the flag. If active was false when the call came, the flag stays false and
		// idle resumes nothing. A state of -1 from the receiver matches no branch and changes
		// nothing.
		if (state == 1) {
			if (TtsManager.getInstance().active) {
				TtsManager.getInstance().stop();
				activity.pausedByCall = true;
			}
		} else if (state == 2) {
			if (TtsManager.getInstance().active) {
				TtsManager.getInstance().stop();
				activity.pausedByCall = true;
			}
		} else if (state == 0) {
			if (activity.pausedByCall) {
				TtsManager.getInstance().resume();
			}
			activity.pausedByCall = false;
		}
	}
	
	/**
	 * Pauses speech and shows a progress dialog, then posts message 2 to read the current item.
	 * With third-party TTS the post is delayed by 1000 ms. The up and down gestures remove any
	 * pending message 2 first, so quick swipes read only the last item chosen.
	 */
	public final void loadNews() {
		TtsUtils.pauseTts();
		TtsUtils.showNotice();
		loadingDialog = TtsUtils.showProgress(this, "正在加载新闻~");
		if (ReadSettings.getInstance().isUserThirdTTSSpeak()) {
			handler.sendEmptyMessageDelayed(2, 1000);
		} else {
			handler.sendEmptyMessage(2);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auto_read);
		
		mEnterString = "";
		titleView = (TextView) findViewById(R.id.title);
		newsListView = (ListView) findViewById(R.id.news_list);
		newsAdapter = new StringListAdapter(this);
		newsListView.setAdapter(newsAdapter);
		
		SpeechManager.getInstance().stop();
		readIntentExtras();
		// The gestures, call listeners and reader are set up only when there is an item to play or
		// clock mode is on. Otherwise the activity says there is nothing to play and closes.
		if (updateCurrentItem() || clockMode) {
			GestureHelper gesture = new GestureHelper(this, newsListView);	
			gesture.setEnabled(true);
			gesture.setListener(GestureHelper.LONG_PRESS, enterGesture);
			gesture.setListener(GestureHelper.SWIPE_LEFT, leftGesture);
			gesture.setListener(GestureHelper.SWIPE_RIGHT, rightGesture);
			gesture.setListener(GestureHelper.SWIPE_UP, upGesture);
			gesture.setListener(GestureHelper.SWIPE_DOWN, downGesture);
			gesture.setListener(GestureHelper.TAP, tapGesture);
			this.keyHelper.attach(this);
			// telephonyManager is assigned only here, so onDestroy uses it as the sign that the
			// listener and receiver were registered.
			telephonyManager =  (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			IntentFilter i = new IntentFilter();
            // The receiver covers outgoing calls and phone-state broadcasts alongside the
            // PhoneStateListener. Both paths end in handleCallState.
            i.addAction("android.intent.action.NEW_OUTGOING_CALL");
            i.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(callReceiver, i);
            
            // The reader reports back through this activity's ReadCallback methods.
            reader = new NewsReader(this, this);
            NewsApp.getInstance().bindSpeakService(this);
		} else {
			SpeechManager.getInstance().speakNow("没有可播放的新闻！");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A closed reader no longer follows calls, so a call ending later cannot resume speech.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			unregisterReceiver(callReceiver);
		}
		// Only clock mode unbinds the speak service here, and only while speakService is set.
		if (clockMode) {
			// unbindService throws IllegalArgumentException when the connection is not bound to
			// this context. That case is ignored.
			try {
				if (NewsApp.getInstance().speakService!=null) {
					unbindService(NewsApp.getInstance().serviceConnection);
				}
			} catch (IllegalArgumentException e) {
			}
		}
		TtsUtils.disableTts();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press and release goes to the shortcut helper, which was attached to this
		// activity as its ShortcutKeyListener.
		this.keyHelper.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press on the center key acts like a long press on the screen and opens the
		// operation screen.
		if (keyCode == this.getCenterKeyCode()) {
			this.enterGesture.onTouchActionPerformed(null, null);
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyTap(int keyCode) {
		// A tap on the enter or center key toggles playback, the same as a screen tap.
		if (keyCode == this.getEnterKeyCode() || keyCode == this.getCenterKeyCode()) {
			this.tapGesture.onTouchActionPerformed(null, null);
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.keyHelper.onKeyUp(keyCode);
		// Releasing a direction key fires the swipe in the same direction, so left exits, right
		// opens operations, and up and down change items.
		if (keyCode == this.getUpKeyCode()) {
			this.upGesture.onTouchActionPerformed(null, null);
		}  else if (keyCode == this.getDownKeyCode()) {
			this.downGesture.onTouchActionPerformed(null, null);
		}   else if (keyCode == this.getLeftKeyCode()) {
			this.leftGesture.onTouchActionPerformed(null, null);
		}   else if (keyCode == this.getRightKeyCode()) {
			this.rightGesture.onTouchActionPerformed(null, null);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before toggling, so playback toggles once each time the flag is set.
		if (NewsOperationActivity.contentPreloaded) {
			NewsOperationActivity.contentPreloaded = false;
			TtsUtils.togglePlayback();
		}
		StatAgent.onResume(this);
	}

	@Override
	public final void onFinished() {
		SpeechManager.getInstance().stop();
		readIntentExtras();
		// If a call is already in progress, its state is replayed through the listener so
		// handleCallState can stop speech before reading starts.
		if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			phoneStateListener.onCallStateChanged(telephonyManager.getCallState(), null);
		}
		// Repeats onCreate's check: without a current item, and outside clock mode, the activity
		// announces there is nothing to play and closes.
		if (updateCurrentItem() || clockMode) {
			if (reader != null) {
				TtsManager.getInstance().enable();
				// In clock mode an intro phrase is spoken, then this thread sleeps 500 ms before
				// startReading. Otherwise the current item is read with true, where message 2
				// passes false.
				if (clockMode) {
					SpeechManager.getInstance().speak("晨光资讯为您播报:");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					reader.startReading();
				} else {
					reader.readCurrent(true);
				}
			}
		} else {
			SpeechManager.getInstance().speakNow("没有可播放的新闻！");
			finish();
		}
	}

	@Override
	public final void onTextLoaded(String text) {
		// Null text is stored as an empty string, so after the first call the operation screen
		// gets a non-null source.
		this.currentSource = text == null ? "" : text;
	}

	@Override
	public final void onSentencesLoaded(List<String> sentences) {
		// The sentence list is posted as message 0, so the adapter changes on the handler's
		// thread.
		Message msg = new Message();
		msg.obj = sentences;
		msg.what = 0;
		handler.sendMessage(msg);
	}

	@Override
	public final void onIndexChanged(int index) {
		// The index is posted as message 1 and boxed as an Integer.
		Message msg = new Message();
		msg.obj = index;
		msg.what = 1;
		handler.sendMessage(msg);
	}

	private static final class HelpConfirmListener implements FullScreenDialog.onResultListener {
		final Activity activity;

		HelpConfirmListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(boolean isOkBtn) {
			// Cancelling leaves the first-time flag set, so the help dialog shows again next time.
			if (isOkBtn) {
				ReadSettings.getInstance().setFirstAutoReadHelp(false);
				Intent intent = new Intent(activity, NewsAutoReadActivity.class);
				activity.startActivity(intent);
			}
		}
	}

	private static final class CallReceiver extends BroadcastReceiver {
		final NewsAutoReadActivity activity;

		CallReceiver(NewsAutoReadActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			// Outgoing calls and ringing both map to 1 and off-hook maps to 2. An unrecognised
			// state stays -1, which handleCallState ignores.
			int callIn = 1;
			int callOut = 2;
			int callIdle = 0;
			int callState = -1;
			//去电
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				callState = callIn;
			} else {
				String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
				if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
					callState = callIn;
				} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
					callState = callOut;
				} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
					callState = callIdle;
				}
			}
			NewsAutoReadActivity.handleCallState(activity, callState);
		}
	}

	private static final class LeftGesture implements GestureListener {
		final NewsAutoReadActivity activity;

		LeftGesture(NewsAutoReadActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
			// 左滑退出
			activity.onBackPressed();
		}
	}

	private static final class EnterGesture implements GestureListener {
		final NewsAutoReadActivity activity;

		EnterGesture(NewsAutoReadActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
			// Long press and right swipe both open the operation screen with the current link,
			// title and source. The source is still null if no text has loaded.
			NewsOperationActivity.launch(activity, activity.currentLink,
					activity.currentTitle, activity.currentSource);
		}
	}

	private static final class RightGesture implements GestureListener {
		final NewsAutoReadActivity activity;

		RightGesture(NewsAutoReadActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
			NewsOperationActivity.launch(activity, activity.currentLink,
					activity.currentTitle, activity.currentSource);
		}
	}

	private static final class TapGesture implements GestureListener {
		final NewsAutoReadActivity activity;

		TapGesture(NewsAutoReadActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
			TtsUtils.togglePlayback();
		}
	}

	private static final class UpGesture implements GestureListener {
		final NewsAutoReadActivity activity;

		UpGesture(NewsAutoReadActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
			if (activity.reader != null) {
				activity.handler.removeMessages(2);
				// When previous() returns false there is no earlier item, so speech says so and
				// nothing is reloaded.
				if (activity.reader.previous()) {
					activity.loadNews();
				} else {
					SpeechManager.getInstance().speak("已是第一个了！");
				}
			}
		}
	}

	private static final class DownGesture implements GestureListener {
		final NewsAutoReadActivity activity;

		DownGesture(NewsAutoReadActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTouchActionPerformed(MotionEvent event, GestureInfo gesture) {
			if (activity.reader != null) {
				activity.handler.removeMessages(2);
				// When next() returns false, nothing is announced or loaded.
				if (activity.reader.next()) {
					activity.loadNews();
				}
			}
		}
	}

	private static final class ReaderHandler extends Handler {
		final NewsAutoReadActivity activity;

		ReaderHandler(NewsAutoReadActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<String> sentences = (List<String>) msg.obj;
				activity.newsAdapter.setItems(sentences);
				activity.newsAdapter.notifyDataSetChanged();
				activity.updateCurrentItem();
				break;
			case 1:
				int index = (Integer) msg.obj;
				// Index -1 means no sentence is active: the title turns white, no row is
				// highlighted and the list scrolls to the top. Any other index turns the title
				// green and highlights and scrolls to that row.
				if (index == -1) {
					activity.titleView.setTextColor(activity.getResources().getColor(R.color.white));
					activity.newsAdapter.setSelectedPosition(-1);
					activity.newsListView.setSelection(0);
				} else {
					activity.titleView.setTextColor(activity.getResources().getColor(R.color.green));
					activity.newsAdapter.setSelectedPosition(index);
					activity.newsListView.setSelection(index);
				}
				break;
			case 2:
				// The progress dialog from loadNews is dismissed before reading begins.
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				activity.reader.readCurrent(false);
				break;
			}
		}
	}

	private static final class CallStateListener extends PhoneStateListener {
		final NewsAutoReadActivity activity;

		CallStateListener(NewsAutoReadActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// System call states go straight to handleCallState, since they already use 0, 1 and
			// 2.
			NewsAutoReadActivity.handleCallState(activity, state);
		}
	}
}
