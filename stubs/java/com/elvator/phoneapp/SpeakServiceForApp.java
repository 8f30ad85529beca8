/*
 * Stand-in for outside code: the speech service that the screen reader host app
 * (package com.elvator.phoneapp, version 4238) offers to other apps through the intent action
 * "com.elvator.phoneapp.SpeakServiceForApp". The start and the tests register it with Robolectric.
 * It speaks nothing aloud: it records what it was asked to say, and its synthesizer returns
 * silence of a length that fits the text.
 */
package com.elvator.phoneapp;

import android.app.Service;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.elvator.speak.SpeakServiceStub;
import com.elvator.tts.SynthesisCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * The screen reader's speech service. Every text given to speak or synthesize goes into one
 * static log (in call order; a stop is logged as {@link #STOP_MARK}), which the start and the
 * tests read with {@link #drainSpoken()}.
 */
public class SpeakServiceForApp extends Service {

    private static final String TAG = "SpeakServiceForApp";

    /** Package of the host app. */
    public static final String PACKAGE_NAME = "com.elvator.phoneapp";
    /** Version code of the host app that this stand-in plays. */
    public static final int VERSION_CODE = 4238;
    /** Intent action that clients bind to. */
    public static final String ACTION = "com.elvator.phoneapp.SpeakServiceForApp";
    /** Log entry written for each stop() call. */
    public static final String STOP_MARK = "<stop>";

    /** Output format of synthesize: 16 kHz, 16-bit, mono PCM. */
    public static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** Length of audio per character of text: 0.15 s. */
    private static final int BYTES_PER_CHAR = BYTES_PER_SECOND * 15 / 100;
    /** Size of one onAudioData chunk: 0.1 s. */
    private static final int CHUNK_BYTES = BYTES_PER_SECOND / 10;

    private static final List<String> spoken = new ArrayList<String>();

    private final Engine binder = new Engine();

    /** Returns the texts logged since the last call, oldest first, and empties the log. */
    public static List<String> drainSpoken() {
        synchronized (spoken) {
            List<String> out = new ArrayList<String>(spoken);
            spoken.clear();
            return out;
        }
    }

    static void log(String entry) {
        synchronized (spoken) {
            spoken.add(entry);
        }
        Log.i(TAG, entry);
    }

    /**
     * Number of PCM bytes synthesize returns for the text: 0.15 s for each character, not
     * counting engine tags such as "[s6]" or "[m3]" that only set voice parameters.
     */
    static long audioBytesFor(String text) {
        if (text == null) {
            return 0;
        }
        String spokenText = text.replaceAll("\\[[a-zA-Z][0-9]*\\]", "");
        return (long) spokenText.codePointCount(0, spokenText.length()) * BYTES_PER_CHAR;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.shutdown();
        super.onDestroy();
    }

    /** The binder handed to clients. */
    private static final class Engine extends SpeakServiceStub {
        private ExecutorService worker;
        private boolean dead;

        /** One worker thread, so synthesis requests are answered in the order they came. */
        private synchronized ExecutorService worker() throws RemoteException {
            if (dead) {
                throw new DeadObjectException();
            }
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "SpeakServiceForApp-synth");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
            return worker;
        }

        synchronized void shutdown() {
            dead = true;
            if (worker != null) {
                worker.shutdownNow();
                worker = null;
            }
        }

        @Override
        public void synthesize(final String text, final SynthesisCallback cb) throws RemoteException {
            if (cb == null) {
                throw new IllegalArgumentException("callback is null");
            }
            // Logged at once, so the log keeps the order in which the texts were asked for.
            log(text);
            try {
                worker().execute(new Runnable() {
                    @Override
                    public void run() {
                        render(text, cb);
                    }
                });
            } catch (RejectedExecutionException e) {
                throw new DeadObjectException();
            }
        }

        /** Runs on the worker thread: the answer comes asynchronously, as from a real service. */
        private void render(String text, SynthesisCallback cb) {
            long remaining = audioBytesFor(text);
            try {
                while (remaining > 0 && !Thread.currentThread().isInterrupted()) {
                    int n = (int) Math.min(CHUNK_BYTES, remaining);
                    // Silence: a new zeroed array each time, as the receiver may keep it.
                    cb.onAudioData(new byte[n], 0, n);
                    remaining -= n;
                }
                cb.onFinished();
            } catch (RuntimeException e) {
                Log.w(TAG, "synthesis callback failed", e);
            }
        }

        @Override
        public void speak(String text, boolean flush) {
            log(text);
        }

        @Override
        public void stop() {
            log(STOP_MARK);
        }

        /** Never confirms a licence, so its clients run as the evaluation version. */
        @Override
        public boolean isLicensed() {
            return false;
        }
    }
}
