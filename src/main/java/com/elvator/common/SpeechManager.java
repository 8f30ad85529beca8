/*
 * Speaks texts through a bound speech service when one is set, and otherwise through the platform
 * TextToSpeech engine, which is created on first use. Until the engine reports its initialisation,
 * texts wait in a pending list and are replayed in order once it succeeds. The fallback speech and
 * getScreenWidth need a context from init or attach first. setSpeakService also sets the screens'
 * evaluation flag from the service's licence answer.
 */
package com.elvator.common;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import com.elvator.speak.SpeakService;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaks prompts through the screen reader's speech service while it is bound, and through the
 * system TextToSpeech otherwise.
 */
public final class SpeechManager {

    private static SpeechManager instance;

    private Context context;
    private Activity activity;
    private SpeakService speakService;
    private TextToSpeech tts;
    private boolean ttsReady;
    /**
     * Texts waiting for the engine to finish initialising, kept in call order.
     */
    private final List<String> pending = new ArrayList<String>();

    public static synchronized SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, else the given context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void attach(Activity activity) {
        // The activity is kept for toasts, while context ends up as its application context.
        this.activity = activity;
        init(activity);
    }

    /**
     * A bound service decides the evaluation flag: only a confirmed licence clears it. The config
     * and the connection belong to the host's binding and are not kept.
     */
    public void setSpeakService(SpeakService service, String config, ServiceConnection connection) {
        this.speakService = service;
        if (service != null) {
            try {
                // Not licensed, or a failed remote call, sets the flag. A null service leaves the
                // flag as it was.
                TouchFormActivity.mStaticIsEvaluation = !service.isLicensed();
            } catch (RemoteException e) {
                TouchFormActivity.mStaticIsEvaluation = true;
            }
        }
    }

    /**
     * Queued after what is being spoken.
     */
    public void speak(String text) {
        say(text, false);
    }

    /**
     * Interrupts what is being spoken.
     */
    public void speakNow(String text) {
        say(text, true);
    }

    /**
     * Same path as speakNow: it interrupts current speech.
     */
    public void speakImmediately(String text) {
        say(text, true);
    }

    /**
     * Shows the text briefly and speaks it. Callable from any thread: the toast is shown from the
     * main thread.
     */
    public void showText(final String text) {
        // The attached activity is preferred for the toast; with no context at all, only the
        // speech happens.
        final Context ctx = activity != null ? activity : context;
        if (ctx != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
        say(text, false);
    }

    public void stop() {
        if (speakService != null) {
            // A successful service stop returns here. After a RemoteException the system engine is
            // stopped instead.
            try {
                speakService.stop();
                return;
            } catch (RemoteException e) {
                Log.w("SpeechManager", "stop", e);
            }
        }
        if (tts != null) {
            tts.stop();
        }
    }

    public void playEffect(EffectType type) {
        try {
            // Tone volume 80 on the music stream; a new generator is made for each effect.
            ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            generator.startTone(type.tone, type.durationMs);
        } catch (RuntimeException e) {
            Log.w("SpeechManager", "effect", e);
        }
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private void say(String text, boolean flush) {
        // Null or empty text does nothing, so callers may pass getFocusedItemText's null directly.
        if (text == null || text.length() == 0) {
            return;
        }
        if (speakService != null) {
            try {
                // On RemoteException this same text falls through to the system engine.
                speakService.speak(text, flush);
                return;
            } catch (RemoteException e) {
                Log.w("SpeechManager", "speak", e);
            }
        }
        sayWithSystemTts(text, flush);
    }

    /**
     * Synchronized with onTtsReady, so a text is either queued before the replay or spoken after
     * the engine is ready.
     */
    private synchronized void sayWithSystemTts(String text, boolean flush) {
        if (context == null) {
            return;
        }
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onTtsReady(status == TextToSpeech.SUCCESS);
                }
            });
        }
        if (!ttsReady) {
            // A flushing text discards what is waiting, like QUEUE_FLUSH: pending [a, b] then
            // speakNow(c) leaves [c].
            if (flush) {
                pending.clear();
            }
            pending.add(text);
            return;
        }
        tts.speak(text, flush ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
    }

    private synchronized void onTtsReady(boolean ok) {
        // Waiting texts are replayed with QUEUE_ADD in order; the list is cleared whether
        // initialisation succeeded or not.
        ttsReady = ok;
        if (ok) {
            for (String text : pending) {
                tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            }
        }
        pending.clear();
    }
}
