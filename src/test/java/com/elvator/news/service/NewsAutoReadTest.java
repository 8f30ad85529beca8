/*
 * Drives NewsAutoReadActivity and NewReadHistoryActivity over NewsReader's static playlist,
 * collecting the screen reader's requests into a running transcript to check what is spoken. Audio
 * plays through Robolectric's AudioTrack shadow. A listener installed before each test can block
 * playback while hold is set, so reading stays on one utterance until a key, a call or a pause
 * stops it. Each test fills the playlist, opens the reader, and waits with awaitSaid for exact
 * sequences of new utterances. tearDown releases hold and disables TtsManager, so later tests
 * start silent.
 */
package com.elvator.news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.elvator.news.NewsOperationActivity;
import com.elvator.news.NewsTest;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.settings.TtsManager;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * Articles read aloud through the screen reader's synthesizer and the phone's
 * AudioTrack, steered by keys and calls; clock mode paging through the saved source; the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class NewsAutoReadTest {

    /** What the screen reader was asked to say, engine tags cut off, stops left out. */
    private static final List<String> said = new ArrayList<String>();
    /**
     * Count of entries in said already matched by awaitSaid; the next match starts from here.
     */
    private static int heard;
    /** While set, the speaker keeps the audio it is playing until a stop: reading holds still. */
    private static volatile boolean hold;

    /**
     * Idles and drains first so speech from earlier tests isn't counted. It then resets the
     * transcript and the preloading flag and installs the listener that holds playback.
     */
    @Before
    public void setUp() {
        shadowOf(Looper.getMainLooper()).idle();
        SpeakServiceForApp.drainSpoken();
        said.clear();
        heard = 0;
        NewsOperationActivity.contentPreloaded = false;
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // Parks in 1 ms steps while hold is set and the track still plays, so the audio write
            // blocks until a stop or pause changes the play state.
            while (hold && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                LockSupport.parkNanos(1_000_000L);
            }
        });
    }

    @After
    public void tearDown() {
        hold = false;
        // Disabling speech keeps anything still playing from leaking into the next test.
        TtsManager.getInstance().disable();
    }

    /** Fills the playlist, as the source lists do, with the first item current. */
    static void playlist(BeanListItem... items) {
        // The playlist, index and current item are static and set together. At least one item is
        // needed, since items[0] becomes current.
        NewsReader.playlist.clear();
        NewsReader.playlist.addAll(Arrays.asList(items));
        NewsReader.currentIndex = 0;
        NewsReader.currentItem = items[0];
    }

    static BeanListItem article(String title, String text) {
        // The URL is built from the title, so each article gets a distinct address.
        return new BeanListItem(title, text, "http://news.example/" + title + ".html");
    }

    /** Lets the app run until the screen reader has been asked to say just these texts since last time. */
    static void awaitSaid(String... texts) {
        // Tries up to 600 times with 25 ms parks, about 15 seconds, moving newly spoken texts into
        // said each round.
        List<String> expected = Arrays.asList(texts);
        for (int i = 0; i < 600; i++) {
            for (String text : SpeakServiceForApp.drainSpoken()) {
                // Stop marks are skipped, and every leading tag of the form [letter digits] is
                // stripped.
                if (!text.equals(SpeakServiceForApp.STOP_MARK)) {
                    said.add(text.replaceFirst("^(\\[[a-z]\\d+\\])+", ""));
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The new part must equal expected exactly, so an extra or missing utterance fails.
            // With no arguments, the call passes only if nothing new was said.
            if (said.subList(heard, said.size()).equals(expected)) {
                heard = said.size();
                return;
            }
            LockSupport.parkNanos(25_000_000L);
        }
        // The message shows what had already been matched and what was said since.
        fail("expected " + expected + " after " + said.subList(0, heard) + ", said " + said.subList(heard, said.size()));
    }

    private static NewsAutoReadActivity open(Intent intent) {
        return Robolectric.buildActivity(NewsAutoReadActivity.class, intent).setup().get();
    }

    private static void key(NewsAutoReadActivity reader, int code) {
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * With hold set, each utterance lasts until a key stops it. Enter toggles pause (announced)
     * and resume, which reads the first sentence and selects its row. Down and up move between
     * articles, with a notice at either end. Right opens the actions for the current article with
     * its text, and left finishes.
     */
    @Test
    public void readsTheTitleThenEachSentenceAndTheKeysSteer() {
        playlist(article("甲新闻", "甲一。甲二"), article("乙新闻", "乙一"));
        hold = true;
        NewsAutoReadActivity reader = open(new Intent());
        awaitSaid("甲新闻");
        // The article text is split at 。 into one adapter row per sentence.
        assertEquals(Arrays.asList("甲一", "甲二"), Arrays.asList(reader.newsAdapter.getItem(0), reader.newsAdapter.getItem(1)));

        key(reader, KeyEvent.KEYCODE_ENTER);
        awaitSaid("暂停");
        assertFalse(TtsManager.getInstance().active);
        key(reader, KeyEvent.KEYCODE_ENTER);
        awaitSaid("甲一");
        assertTrue(reader.newsAdapter.getView(0, null, reader.newsListView).isSelected());

        key(reader, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitSaid("乙新闻");
        key(reader, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitSaid("已是最后一个了！");
        key(reader, KeyEvent.KEYCODE_DPAD_UP);
        awaitSaid("甲新闻");
        key(reader, KeyEvent.KEYCODE_DPAD_UP);
        awaitSaid("已是第一个了！");

        // Played through: at the article's end auto-read moves on, and stops at the list's end.
        hold = false;
        // Releasing hold lets each utterance end on its own: the rest of the first article, the
        // second article's title and text, then the end-of-list notice.
        awaitSaid("甲一", "甲二", "乙新闻", "乙一", "已是最后一个了！");

        key(reader, KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent actions = shadowOf(reader).getNextStartedActivity();
        assertEquals(NewsOperationActivity.class.getName(), actions.getComponent().getClassName());
        // The second article is current at the end, so the actions screen gets its text 乙一.
        assertEquals("乙一", actions.getStringExtra("webContent"));
        key(reader, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(reader.isFinishing());
    }

    /**
     * A ringing call deactivates TtsManager, and going idle resumes with the next sentence. The
     * phone-state broadcast behaves the same for off hook. A pause made with Enter outlasts a
     * call.
     */
    @Test
    public void aCallPausesReadingAndItsEndResumesIt() {
        playlist(article("甲新闻", "甲一。甲二。甲三"));
        hold = true;
        NewsAutoReadActivity reader = open(new Intent());
        awaitSaid("甲新闻");
        ShadowTelephonyManager phone = shadowOf(reader.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // active is already false on ringing, with no looper run needed.
        assertFalse(TtsManager.getInstance().active);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        awaitSaid("甲一");

        // The broadcast too: a call taken (off hook) pauses.
        Intent state = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        reader.sendBroadcast(new Intent(state).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TtsManager.getInstance().active);
        reader.sendBroadcast(new Intent(state).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        awaitSaid("甲二");

        // Reading the user paused stays paused when a call ends.
        key(reader, KeyEvent.KEYCODE_ENTER);
        awaitSaid("暂停");
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // With no texts given, this checks that nothing new was spoken after the call ended.
        awaitSaid();
        assertFalse(TtsManager.getInstance().active);
    }

    /**
     * clockRead starts from the source rather than a playlist. It speaks a greeting, then each
     * article's title and body, and fetches the next list page when a page runs out. Page 3 comes
     * back empty, which is spoken as a load failure and ends the run.
     */
    @Test
    public void clockModeReadsTheSavedSourceAndFetchesItsNextPageAtTheEnd() throws Exception {
        // The saved source's stand-in: the first Sina channel (the default), two articles a page.
        List<String> pages = new CopyOnWriteArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            if (path.equals("/wap_api/layout_col.d.json")) {
                // Takes the page number from the query string, and pages records each request in
                // order.
                String page = exchange.getRequestURI().getQuery().replaceAll(".*page=(\\d+).*", "$1");
                pages.add(page);
                StringBuilder list = new StringBuilder();
                // Titles are p, the page number and a letter, such as p1a and p1b. Page 3 lists
                // nothing.
                for (int i = 0; i < 2 && !page.equals("3"); i++) {
                    String title = "p" + page + (char) ('a' + i);
                    list.append(i > 0 ? "," : "").append("{\"title\":\"").append(title)
                            .append("\",\"URL\":\"http://news.sina.cn/").append(title).append(".html\"}");
                }
                body = "{\"result\":{\"status\":{\"code\":0},\"data\":{\"list\":[" + list + "]}}}";
            } else {
                // Any other path is an article, whose body is the path's name before the dot
                // followed by 的正文; for example, /p1a.html gives p1a的正文.
                body = "<p>" + path.substring(1, path.indexOf('.')) + "的正文</p>";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The charset in Content-Type lets the app decode the UTF-8 body.
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String newsServer = System.getProperty("news.server");
        System.setProperty("news.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // Clears NewsReader's static started flag, which earlier tests may have left set.
            NewsReader.started = false;
            open(new Intent().putExtra("clockRead", true));
            awaitSaid("晨光资讯为您播报:", "p1a", "p1a的正文", "p1b", "p1b的正文", "p2a", "p2a的正文", "p2b",
                    "p2b的正文", "加载失败，没有获取到结果");
            // Exactly three list requests: pages 1 and 2, then page 3, whose empty list ends the
            // reading.
            assertEquals(Arrays.asList("1", "2", "3"), pages);
        } finally {
            server.stop(0);
            if (newsServer == null) {
                System.clearProperty("news.server");
            } else {
                System.setProperty("news.server", newsServer);
            }
        }
    }

    /**
     * The history lists the playlist. Clicking row 1 first shows a help dialog; only after it is
     * confirmed does the reader start, at the clicked article, with the first-help flag cleared.
     */
    @Test
    public void historyListsThePlaylistAndAClickReadsFromThatArticle() {
        playlist(article("甲新闻", "甲一"), article("乙新闻", "乙一"));
        hold = true;
        NewReadHistoryActivity history = Robolectric.buildActivity(NewReadHistoryActivity.class).setup().get();
        ListView list = NewsTest.listOf(history);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("乙新闻", NewsTest.title(list, 1));
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The first-run help, confirmed.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(NewsAutoReadActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(ReadSettings.getInstance().isFirstAutoReadHelp());
        SpeakServiceForApp.drainSpoken();
        // Robolectric does not start activities by itself, so the captured intent is opened here,
        // and reading begins with the second article's title.
        open(intent);
        awaitSaid("乙新闻");
    }
}
