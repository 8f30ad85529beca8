/*
 * Singleton that reads text aloud along one of two paths, chosen by a read setting. The platform
 * path builds a TextToSpeech engine whose listeners keep speaking each next text from the static
 * textProvider. The synthesis path sends text, prefixed by TtsUtils.getParams, to the app's speak
 * service and streams the returned audio through AudioCallback into a fresh AudioPlayer. Static
 * fields hold state shared with those listeners and players: the track, the output settings and
 * the utterance timing. start, resume, pause, stop and disable set the active and disabled flags
 * that the other classes check before continuing.
 */
package com.elvator.news.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.elvator.common.AppUtil;
import com.elvator.common.TouchFormActivity;
import com.elvator.news.NewsApp;
import com.elvator.news.service.ReadSettings;
import com.elvator.support.Fusion;

import java.util.HashMap;

public final class TtsManager {
    private static TtsManager instance;
    static TextProvider textProvider = null;
    static AudioTrack audioTrack = null;
    /**
     * One named device plays on the system stream; every other device uses the music stream.
     */
    static int streamType = "Xiaomi_Redmi 3S_land".equals(AppUtil.getDeviceName()) ? AudioManager.STREAM_SYSTEM : AudioManager.STREAM_MUSIC;
    static int sampleRate = 16000;
    static int bufferBytes = 8000;
    /**
     * The same map is reused for every speak call; it is cleared and given a fresh utteranceId
     * each time.
     */
    static final HashMap<String, String> utteranceParams = new HashMap<>();
    static int utteranceSeq = 0;
    /**
     * lastTextLength counts the letters, digits and ideographs of the last text sent. The two
     * times are millisecond stamps that the listeners compare to catch an engine finishing too
     * fast.
     */
    static int lastTextLength = 0;
    static long lastSpeakTime = 0L;
    static long lastCompleteTime = 0L;
    /**
     * Players and the init listener read active to decide whether to go on.
     */
    public boolean active = false;
    boolean started = false;
    AudioPlayer player = null;
    private AudioCallback callback = null;
    boolean speaking = false;
    TextToSpeech tts = null;
    private TextToSpeech.OnInitListener initListener = new TtsInitListener(this);
    private Context context = null;
    private boolean disabled = false;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static TtsManager getInstance() {
        if (instance != null) {
            return instance;
        }
        TtsManager manager = new TtsManager();
        instance = manager;
        return manager;
    }

    @SuppressLint({"NewApi"})
    private void initTts(Context context) {
        // Clearing the timing state keeps an earlier utterance from tripping the listeners'
        // fast-finish test.
        utteranceSeq = 0;
        lastTextLength = 0;
        lastSpeakTime = 0;
        lastCompleteTime = 0;
        if (this.player != null) {
            this.player.stop();
        }
        // An engine still running is shut down before it is replaced.
        stopTts();
        this.tts = new TextToSpeech(context, this.initListener);
        // Below API 15 only the older completion listener exists; both listener classes apply the
        // same next-text logic.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.tts.setOnUtteranceCompletedListener(new TtsUtteranceListener(this));
        } else {
            this.tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
        }
    }

    /**
     * Clears speaking, then stops and shuts down the current engine if there is one.
     */
    final void stopTts() {
        this.speaking = false;
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }
    }

    /**
     * Takes the provider's next text and, if it is not empty, replaces any running player with a
     * new one on a new thread, then asks the speak service to synthesize the text. When this is
     * called from a player's run, that thread still holds the manager monitor, so the new player
     * starts writing only after it returns.
     */
    final void fetchAndPlay() {
        if (textProvider != null) {
            String content = textProvider.getText();
            if (!Fusion.isEmpty(content)) {
                if (this.player != null) {
                    this.player.stop();
                }
                this.player = new AudioPlayer();
                this.callback = new AudioCallback(this);
                new Thread(this.player).start();
                // Pipe characters are read as spaces; for example, "a|b" becomes "a b".
                String text = content.replace("|", " ");
                if (text.length() > 0) {
                    try {
                        NewsApp.getInstance().speakService.synthesize(TtsUtils.getParams() + text, this.callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void start(Context context, TextProvider provider) {
        // Returns silently when the host app is missing or playback is disabled. In that case
        // textProvider and context keep their earlier values.
        if (!AppUtil.isAppInstalled(context, "com.elvator.phoneapp") || this.disabled) {
            return;
        }
        this.context = context;
        this.started = true;
        this.active = true;
        textProvider = provider;
        // The setting selects the platform engine path; in evaluation mode that path starts
        // nothing, so no text is spoken.
        boolean thirdTts = ReadSettings.getInstance().isUserThirdTTSSpeak();
        Log.e("Util_", "Enter into this isThirdTTS ==>" + thirdTts);
        if (thirdTts) {
            Log.e("Util_", "Enter into this mStaticIsEvaluation ==>" + TouchFormActivity.mStaticIsEvaluation);
            if (!TouchFormActivity.mStaticIsEvaluation) {
                initTts(context);
            }
        } else {
            fetchAndPlay();
        }
    }

    /**
     * stop clears active but keeps started, while pause clears both; either way the player and the
     * engine are halted.
     */
    public final void stop() {
        this.active = false;
        if (this.player != null) {
            this.player.stop();
        }
        stopTts();
    }

    /**
     * Reuses the context saved by start, so start must have run first. Like start, it does nothing
     * while playback is disabled.
     */
    public final void resume() {
        if (!AppUtil.isAppInstalled(this.context, "com.elvator.phoneapp") || this.disabled) {
            return;
        }
        this.active = true;
        this.speaking = false;
        if (ReadSettings.getInstance().isUserThirdTTSSpeak()) {
            if (!TouchFormActivity.mStaticIsEvaluation) {
                initTts(this.context);
            }
        } else {
            fetchAndPlay();
        }
    }

    public final void pause() {
        this.active = false;
        this.started = false;
        if (this.player != null) {
            this.player.stop();
        }
        stopTts();
    }

    /**
     * Blocks start and resume until enable is called; enable does not restart playback by itself.
     */
    public final void disable() {
        this.disabled = true;
        pause();
    }

    public final void enable() {
        this.disabled = false;
    }
}
