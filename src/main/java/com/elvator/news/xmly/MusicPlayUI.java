/*
 * Plays the tracks of a static TrackPageLoader with one MediaPlayer that is created on first use
 * and reused after that. playTrack prepares a track asynchronously, and isPreparing stays set
 * until onPrepared starts playback. While it is set, skip, toggle and gesture-seek requests get a
 * spoken busy tip or are ignored. A one-second handler tick copies the position and duration into
 * the seek bar while music plays. Gestures and keys control volume, seeking and track changes, and
 * completion or error moves to the next track, wrapping at either end.
 */
package com.elvator.news.xmly;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvator.common.AppUtil;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.common.gesture.GestureManager;
import com.elvator.news.NewsApp;
import com.elvator.news.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class MusicPlayUI extends TouchFormActivity
implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	/**
	 * Static so start() can hand the loader to the new activity without putting it in the Intent.
	 * It is set before onCreate runs, unless the process was restarted; then the screen closes.
	 */
	static TrackPageLoader<?> playlist;
	TextView titleView;
	TextView positionView;
	TextView durationView;
	SeekBar seekBar;
	
	/**
	 * Index into playlist.getTracks() of the track last passed to playTrack, which the tick and
	 * prev/next read.
	 */
	int currentIndex;
	
	MediaPlayer player;
	
	/** 播放进度条刷新 */
	final Handler handler = new Handler();

	final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// Each run first clears any pending copies, so the repeated posts from playTrack
			// collapse into a single one-second tick.
			handler.removeCallbacks(progressUpdater);
			// While paused or preparing, the UI is not updated, but the tick keeps rescheduling
			// itself until onDestroy removes it.
			if (player.isPlaying()) {
				String title = playlist.getTracks().get(currentIndex)
						.getTrackTitle();
				int musicDuration = player.getDuration();
				int progress = player.getCurrentPosition();

				updateProgress(title, musicDuration, progress);
			}
			handler.postDelayed(progressUpdater, 1000);
		}
	};
	
	/**
	 * True from prepareAsync until onPrepared.
	 */
	boolean isPreparing = false;
	/**
	 * True after a RELEASE; the first MOVE of the next drag only records the anchor point.
	 */
	boolean touchIdle = true;
	float touchStartX;
	float touchStartY;
	/**
	 * A tenth of the screen width in pixels; e.g. 720 px gives 72.
	 */
	private int swipeUnit;
	int swipeStep;
	
	/**
	 * Prepares in the background with prepareAsync(), and onPrepared starts playback. On any
	 * failure it speaks an error and finishes the screen. The position must lie within
	 * getTracks().
	 */
	private void playTrack(int position) {
		currentIndex = position;
		
		Track selectedTrack = playlist.getTracks().get(position);

		try {
			// The first call builds the player and loads the saved volume, which defaults to 100.
			// Later calls play a short cue and reset() so the same player accepts a new data
			// source.
			if (player == null) {
				player = new MediaPlayer();
				player.setOnErrorListener(this);
				player.setOnCompletionListener(this);
				player.setOnPreparedListener(this);
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);
				volume = prefs.getInt("music_volume", 100);
				applyVolume();
			} else {
				NewsApp.getInstance().getSoundPlayer()
						.playSound(R.raw.yinzhucunqcz);
				player.reset();
			}
			String trackUrl = selectedTrack.getPlayUrl64();
			player.setDataSource(trackUrl);
			isPreparing = true;
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			SpeechManager.getInstance().speakImmediately("初始化播放器失败!");
			finish();
		}
		// Starts the progress tick; extra posts are collapsed by the runnable itself.
		handler.postDelayed(progressUpdater, 1000);
		// Requests the next page on every track change while more exist, so the cycle grows as
		// playback moves on.
		if(playlist.hasMore()) {
			playlist.loadNextPage();
		}
	}
	
	/**
	 * Stores the loader in the static field before launching, so onCreate can read it; the
	 * position travels as the "positiontoplay" extra.
	 */
	public static void start(Context context, TrackPageLoader<?> playlist, int position) {
		MusicPlayUI.playlist = playlist;
		Intent intent = new Intent(context, MusicPlayUI.class);
		intent.putExtra("positiontoplay", position);
		context.startActivity(intent);
	}
	
	final void playPrevious() {
		List<Track> tracks = playlist.getTracks();
		// Wraps at the start: with 5 tracks, index 0 goes to 4.
		int position = currentIndex == 0 ? tracks.size() - 1 : currentIndex - 1;
		playTrack(position);
	}

	final void playNext() {
		List<Track> tracks = playlist.getTracks();
		// Wraps at the end: with 5 tracks, 4 goes to 0. The size is read at call time, so pages
		// loaded meanwhile lengthen the cycle.
		int position = currentIndex == tracks.size() - 1 ? 0 : currentIndex + 1;
		playTrack(position);
	}

	final void togglePlayPause() {
		boolean isPlaying = player.isPlaying();
		if (isPlaying)
			player.pause();
		else
			player.start();
		// Only pausing is announced, with the seek bar position in milliseconds formatted for
		// speech.
		if(isPlaying)
			SpeechManager.getInstance().speak(
					"暂停，[n2]"
							+ AppUtil.formatTimeForSpeech(seekBar
									.getProgress()));
	}

	/**
	 * Track length in ms from the last tick while playing; it is 0 until the first such tick.
	 */
	int duration = 0;
	/**
	 * Volume percent, saved under "music_volume". Vertical gestures move it in steps of 10, down
	 * to 10 and up to 100.
	 */
	int volume = 100;

	/**
	 * Saves before touching the player, so the value persists even if setVolume throws. 100 gives
	 * gain 1.0 and 50 gives 0.5 on both channels.
	 */
	final void applyVolume() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// 保存设置
		prefs.edit().putInt("music_volume", volume).commit();
		try {
			float gain = ((float) this.volume) / 100;
			player.setVolume(gain, gain);
		} catch (Exception e) {

		}
	}

	static void showBusyTip() {
		StringBuilder sb = new StringBuilder(150);
		sb.append("歌曲准备中，请稍候");

		SpeechManager.getInstance().speak(sb.toString());
	}

	/**
	 * 更新进度
	 */
	public final void updateProgress(String title, int musicDuration, int progress) {
		AppUtil.log("DMRC", "ENter into this musicDuration is:"
				+ musicDuration + ",this progress is:" + progress);
		titleView.setText(title);
		duration = musicDuration;
		durationView.setText(AppUtil.formatTime(duration));
		// Max is set before progress so the new position is not clamped to an older, shorter max.
		seekBar.setMax(duration);
		seekBar.setProgress(progress);

		seekBar.setOnSeekBarChangeListener(seekListener);
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			positionView.setText(AppUtil.formatTime(progress));
			// The tick's own setProgress also arrives here and only refreshes the position label;
			// only user drags seek.
			if (fromUser)
				player.seekTo(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeks once more on release with the final position.
			int progress = seekBar.getProgress();
			player.seekTo(progress);
		}

	};
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("Util_", "[onCompletion]-------------");
		MusicPlayUI.this.playNext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContextHelpString = "流媒体新闻播放界面";
		setContentView(R.layout.page_music_play);
		titleView = (TextView) findViewById(R.id.lbl_title);
		positionView = (TextView) findViewById(R.id.lbl_timepos);
		positionView.setText("00:00");
		durationView = (TextView) findViewById(R.id.lbl_timedur);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setProgress(0);
		
		View touchView = findViewById(R.id.gesture_view);
		// One vertical step of swipeStep pixels changes the volume by 10.
		swipeUnit = SpeechManager.getInstance().getScreenWidth() / 10;
		swipeStep = swipeUnit;
		
		GestureManager gestureManager = new GestureManager(this, touchView);
		gestureManager.register(GestureManager.MOVE,
				new GestureListener() {
					public void onTouchActionPerformed(MotionEvent event,
							GestureInfo gestureInfo) {
						// The first MOVE after a release only anchors the drag.
						if(touchIdle) {
							touchIdle = false;
							touchStartX = event.getX();
							touchStartY = event.getY();
						}else {
							int xDelta = (int) (event.getX() - touchStartX);
							int yDelta = (int) (event.getY() - touchStartY);
							
							// A mostly vertical drag changes volume; otherwise the drag seeks.
							if(Math.abs(xDelta) < Math.abs(yDelta)) {  // 沿Y轴滑动，调整音量
								// 根据swipeStep算出调整步骤
								int changeStep = yDelta / swipeStep;
								if(changeStep != 0) {
									// A positive step means the finger moved down, which lowers
									// the volume but only while it is above 10. E.g. with a 72 px
									// step, an 80 px downward drag turns 50 into 40.
									if(changeStep > 0) {
										if(volume > 10 && volume <= 100) {
											volume -= 10;
											applyVolume();
										}
										SpeechManager
										.getInstance()
										.speak("音乐音量设置为百分之"
												+ volume);
									}
									else {
										if(volume >= 0 && volume < 100)
											volume += 10;
										applyVolume();
										SpeechManager
										.getInstance()
										.speak("音乐音量设置为百分之"
												+ volume);
									}
									// Re-anchoring makes each further step of travel give another
									// change of 10.
									touchStartX = event.getX();
									touchStartY = event.getY();
								}
							} else {
								// Offset is the gesture distance as a fraction of screen width
								// times the whole duration. E.g. 180 px on a 720 px screen with a
								// 240000 ms track moves 60000 ms from the current position.
								float movePercent = (gestureInfo.getDistance() / SpeechManager.getInstance()
										.getScreenWidth());
								float curPosition = player.getCurrentPosition();
								int seekPosition = (int) (curPosition + duration
										* movePercent);

								// 给seekBar和音乐播放进度赋值

								if (seekPosition > duration) {
									seekPosition = duration - 2000;
								} else if (seekPosition < 0) {
									seekPosition = 0;
								}
								if (!isPreparing) {
									player.seekTo(seekPosition);
									seekBar.setProgress(seekPosition);
								}
							}
						}
					}
				});
		gestureManager.register(GestureManager.RELEASE,
				new GestureListener() {
					public void onTouchActionPerformed(MotionEvent event,
							GestureInfo gestureInfo) {
						touchIdle = true;
					}
				});
		gestureManager.register(GestureManager.SHORT_MOVE,
				new GestureListener() {
					public void onTouchActionPerformed(MotionEvent event,
							GestureInfo gestureInfo) {
						float distance = gestureInfo.getDistance();
						// Only nonzero distances up to 20 seek here.
						if (gestureInfo.getDistance() > 20 || distance == 0)
							return;
						float movePercent = (distance / SpeechManager.getInstance()
								.getScreenWidth());
						float curPosition = player.getCurrentPosition();
						// The span is capped at 300000 ms. E.g. 18 px on a 720 px screen with a
						// long track moves 7500 ms.
						int seekPosition = (int) (curPosition + (duration > 300000 ? 300000
								: duration) * movePercent);

						// 给seekBar和音乐播放进度赋值

						if (seekPosition > duration) {
							seekPosition = duration - 2000;
						} else if (seekPosition < 0) {
							seekPosition = 0;
						}
						if (!isPreparing) {
							player.seekTo(seekPosition);
							seekBar.setProgress(seekPosition);
						}
					}
				});
		gestureManager.register(GestureManager.SWIPE_LEFT,
				new GestureListener() {
					public void onTouchActionPerformed(MotionEvent event,
							GestureInfo gestureInfo) {
						onBackPressed();
					}
				});
		// Swiping up plays the previous track and swiping down plays the next, both refused while
		// preparing.
		gestureManager.register(GestureManager.SWIPE_UP,
				new GestureListener() {
					public void onTouchActionPerformed(MotionEvent event,
							GestureInfo gestureInfo) {
						if (!isPreparing) {
							playPrevious();
						} else {
							showBusyTip();
						}
					}
				});
		gestureManager.register(GestureManager.SWIPE_DOWN,
				new GestureListener() {
					public void onTouchActionPerformed(MotionEvent event,
							GestureInfo gestureInfo) {
						if (!isPreparing) {
							playNext();
						} else {
							showBusyTip();
						}
					}
				});
		
		gestureManager.register(GestureManager.TAP, new GestureListener() {
			public void onTouchActionPerformed(MotionEvent event,
					GestureInfo gestureInfo) {
				if (!isPreparing) {
					togglePlayPause();
				} else {
					showBusyTip();
				}
			}
		});
		
		SpeechManager.getInstance().speak(" ");
		// A restored screen whose process was restarted has no playlist: nothing to play.
		if (playlist == null) {
			finish();
			return;
		}
		// Falls back to index 0 when the extra is absent.
		playTrack(getIntent().getIntExtra("positiontoplay", 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tick before releasing, so no tick queries a released player.
		handler.removeCallbacks(progressUpdater);
		if (player != null) {
			player.stop();
			player.release();
		}
	}
	
	/**
	 * Counts onKeyDown calls for the enter or center key. Key repeat while the key is held pushes
	 * the count past 10.
	 */
	private int enterPressCount = 0;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("Util_", "[onError]-------------what:" + what);
		MusicPlayUI.this.playNext();
		// 已处理，避免再触发 onCompletion 而多跳过一首
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == getEnterKeyCode() || keyCode == getCenterKeyCode()) { // 确定键
			enterPressCount++;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = true;
		if (keyCode == getEnterKeyCode() // 确定键
				|| keyCode == getCenterKeyCode()) { // 确定键
			// A long hold that ends after preparation only resets the count. A short press toggles
			// play and pause, and any press during preparation gives the busy tip.
			if (enterPressCount > 10 
					&& !isPreparing
					) { // 确定键按住并松开
				enterPressCount = 0;
			} else {
				enterPressCount = 0;
				if (!isPreparing) {
					togglePlayPause();
				} else {
					showBusyTip();
				}
			}
		} else if (keyCode == getUpKeyCode()) { // 方向键上 上一曲
			if (!isPreparing) {
				playPrevious();
			} else {
				showBusyTip();
			}
		} else if (keyCode == getDownKeyCode()) { // 方向键下 下一曲
			if (!isPreparing) {
				playNext();
			} else {
				showBusyTip();
			}
		} else {
			// Other keys go to the superclass, whose result is returned.
			consumed = super.onKeyUp(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("Util_", "[onPrepared]-------------");
		// Cleared before start, which opens the controls again.
		isPreparing = false;
		mp.start();
	}
}
