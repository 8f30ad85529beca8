/*
 * Drives TtsManager's two speech paths directly, with the singleton manager as the shared state.
 * AudioPlayer is enqueued with PCM chunks and then run on the test thread. Robolectric's
 * audio-data listener counts the bytes it writes. Texts reach the manager through a provider that
 * polls a local queue, and what the synthesizer is asked to say is read back from
 * SpeakServiceForApp. The listener tests set the manager's static timing fields by hand and then
 * call the done callbacks with chosen utterance ids, checking when the system engine goes on and
 * when it hands over to the synthesizer.
 */
package com.elvator.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.elvator.news.NewsApp;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

/**
 * The two speech paths: the player that feeds the AudioTrack with the synthesizer's PCM, and the
 * system engine's listeners that hand over to it when the engine fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class TtsPathTest {

    /**
     * Each poll by the provider takes the next text in order, and an empty queue yields null.
     */
    private final Queue<String> texts = new ConcurrentLinkedQueue<String>();
    /**
     * Total bytes AudioTrack received from writes made on the test thread.
     */
    private final AtomicInteger written = new AtomicInteger();
    private final TtsManager manager = TtsManager.getInstance();

    @Before
    public void setUp() {
        // Runs any main-looper work left pending before this test adds its listener.
        shadowOf(Looper.getMainLooper()).idle();
        Thread test = Thread.currentThread();
        // Writes from any other thread are ignored. Every player in these tests is run directly on
        // the test thread, so only their bytes are counted.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            if (Thread.currentThread() == test) {
                written.addAndGet(data.length);
            }
        });
        // Every text the manager asks for after this point comes from the queue.
        TtsManager.textProvider = texts::poll;
        SpeakServiceForApp.drainSpoken();
    }

    @After
    public void tearDown() {
        // The manager is a singleton, so it is stopped and its provider cleared to keep later
        // tests from playing or polling this queue.
        manager.stop();
        TtsManager.textProvider = null;
    }

    /** What the synthesizer was asked for, waiting up to 5 s for the first. */
    private static List<String> synthesized() {
        // Polls every 25 ms, up to 200 times, which is the 5 s limit. The loop ends after the
        // first drain that returns anything, and everything from that drain is returned.
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < 200 && out.isEmpty(); i++) {
            LockSupport.parkNanos(25_000_000L);
            out.addAll(SpeakServiceForApp.drainSpoken());
        }
        return out;
    }

    @Test
    public void aStopDropsTheQueuedAudioAndAFinishPlaysItOutThenFetchesTheNextText() {
        // An active manager lets a finished player fetch the next text.
        manager.active = true;
        texts.add("下一句");
        // Stopping before run drops the first chunk, and the chunk enqueued after the stop is not
        // played either.
        AudioPlayer stopped = new AudioPlayer();
        stopped.enqueue(new byte[320]);
        stopped.stop();
        stopped.enqueue(new byte[320]);
        stopped.run();
        // No bytes were written, and the queued text was never taken, so a stopped player does not
        // move on.
        assertEquals(0, written.get());
        assertEquals(1, texts.size());

        AudioPlayer finished = new AudioPlayer();
        // After finish, run plays every queued chunk, so 320 + 160 = 480 bytes, and then takes 下一句
        // and sends it to the synthesizer with the parameter prefix.
        finished.enqueue(new byte[320]);
        finished.enqueue(new byte[160]);
        finished.finish();
        finished.run();
        assertEquals(480, written.get());
        assertEquals(Arrays.asList(TtsUtils.getParams() + "下一句"), synthesized());
    }

    @Test
    public void onlyTheSliceTheSynthesizerNamesIsPlayed() {
        // An inactive manager keeps the finished player from fetching a text afterwards.
        manager.active = false;
        manager.player = new AudioPlayer();
        // Offset 160 and length 320 within a 640-byte buffer, so only the 320 bytes of that slice
        // reach the player.
        new AudioCallback(manager).onAudioData(new byte[640], 160, 320);
        manager.player.finish();
        manager.player.run();
        assertEquals(320, written.get());
    }

    @Test
    public void aDisabledReaderIsNotResumed() {
        // The reader is started while enabled and then disabled, so toggling playback must not
        // make it active again.
        manager.enable();
        manager.start(NewsApp.getInstance(), TtsManager.textProvider);
        manager.disable();
        try {
            TtsUtils.togglePlayback();
            assertFalse(manager.active);
        } finally {
            // Re-enables the shared manager even when the assertion fails, so later tests start
            // from an enabled state.
            manager.enable();
        }
    }

    @Test
    public void theSystemEngineHandsOverToTheSynthesizerWhenAnUtteranceEndsTooSoon() {
        // Both texts are longer than 10 characters, which makes a too-fast end count as a failure.
        String first = "第一句话有十多个汉字在这里呢";
        String second = "第二句话也有十多个汉字在这里";
        TtsProgressListener progress = new TtsProgressListener(manager);
        TtsUtteranceListener completion = new TtsUtteranceListener(manager);
        manager.active = false;
        // The same scenario runs once through the progress listener and once through the
        // completion listener.
        for (Consumer<String> done : Arrays.<Consumer<String>>asList(progress::onDone, completion::onUtteranceCompleted)) {
            // A fresh engine for each round, because the previous round ended with its engine shut
            // down.
            manager.tts = new TextToSpeech(NewsApp.getInstance(), null);
            texts.addAll(Arrays.asList(first, second, "第三句", "第四句"));
            // The static fields make it look as if a 20-character utterance with id 3 started 2 s
            // ago, so the done call with id 3 comes after a normal speaking time.
            TtsManager.lastTextLength = 20;
            TtsManager.lastSpeakTime = System.currentTimeMillis() - 2000;
            TtsManager.utteranceSeq = 3;
            // A long utterance took its time: the engine goes on.
            done.accept("3");
            // A stale id leaves the end time as it was: no hand-over.
            done.accept("8");
            // After the matching id and the stale one, the engine has spoken exactly the first and
            // second texts.
            assertEquals(Arrays.asList(first, second), shadowOf(manager.tts).getSpokenTextList());
            LockSupport.parkNanos(5_000_000L);
            // The utterance of more than 10 characters ended at once: the synthesizer takes over.
            done.accept(String.valueOf(TtsManager.utteranceSeq));
            // Once the hand-over happens the engine is shut down and speaks no third text, and the
            // synthesizer receives the next text with the parameter prefix.
            assertTrue(shadowOf(manager.tts).isShutdown());
            assertEquals(2, shadowOf(manager.tts).getSpokenTextList().size());
            assertTrue(synthesized().get(0).startsWith(TtsUtils.getParams()));
            // Drops the texts this round did not use, so the second round again starts from the
            // first text.
            texts.clear();
        }

        // An engine that cannot start hands over too.
        manager.active = true;
        manager.tts = new TextToSpeech(NewsApp.getInstance(), null);
        texts.add("第五句");
        // An init result of ERROR leaves the manager not speaking, and the queued text goes
        // straight to the synthesizer.
        new TtsInitListener(manager).onInit(TextToSpeech.ERROR);
        assertFalse(manager.speaking);
        assertEquals(Arrays.asList(TtsUtils.getParams() + "第五句"), synthesized());
    }
}
