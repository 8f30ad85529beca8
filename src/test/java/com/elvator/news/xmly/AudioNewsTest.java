/*
 * Walks the audio-news screens end to end against the stub server, then checks the paging loader
 * and the music player on their own. Helpers chain the steps. openAlbum opens the menu, picks the
 * audio-news row, and builds each next activity from the intent the previous one started. click
 * and jump act and then wait until no loading dialog is showing. await keeps idling the main
 * looper so that callbacks posted by background loads get to run. Speech is checked by draining
 * SpeakServiceForApp, and the player's static playlist, current index and volume are read
 * directly.
 */
package com.elvator.news.xmly;

import static com.elvator.news.NewsTest.listOf;
import static com.elvator.news.NewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.news.NewsMainActivity;
import com.elvator.news.R;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;
import com.elvator.stubserver.StubServer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The new_old menu -> audio news -> an album's pages -> the player; the paging rules of the list and
 * of the player's loader; the player's wrap and volume bounds. The albums come from the stub
 * server's data (12580785: 45 tracks, 19736453: 40, 15968284: 7).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class AudioNewsTest {

    @Before
    public void startServer() throws Exception {
        // The server is started once and shared by every test.
        StubServer.startOnce();
    }

    /**
     * Idles the main looper, then checks the condition every 25 ms for up to 200 rounds, about 5
     * s, idling again each time. The final assert fails the test if the time runs out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until no page is loading. */
    private static void loaded() throws InterruptedException {
        // A page counts as loaded once no LoadingDialog is still showing.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** What was spoken since the last call. */
    private static List<String> spoken() {
        List<String> spoken = SpeakServiceForApp.drainSpoken();
        // Stop marks are removed, so only the spoken words are compared.
        spoken.removeIf(SpeakServiceForApp.STOP_MARK::equals);
        return spoken;
    }

    private static void click(ListView list, int row) throws InterruptedException {
        // The clicked view is null, and position and id are both the row.
        list.performItemClick(null, row, row);
        loaded();
    }

    /** new_old -> audio news -> the album in the row, its first page loaded. */
    private static XmlyNewsActivity openAlbum(int row) throws InterruptedException {
        // The cmdId extra selects the new_old menu, and its row 3 leads to the audio-news list.
        NewsMainActivity menu = Robolectric.buildActivity(NewsMainActivity.class,
                new Intent().putExtra("cmdId", R.string.new_old)).setup().get();
        click(listOf(menu), 3);
        XmlyNewsActivity audio = Robolectric.buildActivity(XmlyNewsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        click(listOf(audio), row);
        return audio;
    }

    private static MusicPlayUI play(XmlyNewsActivity audio, int row) throws InterruptedException {
        // The click starts the player, so there is no page load to wait for here.
        listOf(audio).performItemClick(null, row, row);
        return Robolectric.buildActivity(MusicPlayUI.class, shadowOf(audio).getNextStartedActivity()).setup().get();
    }

    /** Answers the page-number dialog that a right fling opens. */
    private static void jump(XmlyNewsActivity audio, String page) throws InterruptedException {
        // The right fling opens the page-number dialog, whose view is the EditText that receives
        // the page.
        audio.getCurrentFragment().onRightFling();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(page);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loaded();
    }

    /** Touches the view: a press and release (dy 0), or a slow vertical drag in moves of dy. */
    private static void touch(View view, int moves, float dy) {
        long down = SystemClock.uptimeMillis();
        // A tap releases 50 ms after the press. A drag sends one move every 100 ms and releases
        // 900 ms after the last move, which keeps the drag slow.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= moves; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, MotionEvent.ACTION_MOVE, 100, 100 + dy * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + (moves == 0 ? 50 : 100 * moves + 900),
                MotionEvent.ACTION_UP, 100, 100 + dy * moves, 0));
    }

    private static String text(MusicPlayUI player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void albumPagesAndPlayerPlaysPausesAndPlaysTheNextPagesTrack() throws Exception {
        XmlyNewsActivity audio = openAlbum(0);
        ListView list = listOf(audio);
        // A full first page is 20 tracks, plus one row for loading more.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("加载更多", title(list, 20));
        // Clicking the load-more row appends page 2, giving 40 tracks plus the row, and row 20
        // becomes the 21st episode.
        click(list, 20);
        assertEquals(41, list.getAdapter().getCount());
        assertEquals("新闻快报 第21期：高铁暑运客流创新高", title(list, 20));

        // Row 39 is the last track loaded. Once it plays, the player loads page 3, whose 5 tracks
        // bring its playlist to the album's 45.
        MusicPlayUI player = play(audio, 39);
        // Playing the last track loaded, the player asks for page 3 (5 tracks).
        await(() -> MusicPlayUI.playlist.getTracks().size() == 45);
        assertTrue(player.player.isPlaying());
        // Advancing the clock 1 s lets the stream get ready, so the title and duration are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("新闻快报 第40期：中小学新学期开学", text(player, R.id.lbl_title));
        assertEquals("00:03", text(player, R.id.lbl_timedur));

        View touchView = player.findViewById(R.id.gesture_view);
        SpeakServiceForApp.drainSpoken();
        // A tap pauses playback and speaks a line made of 暂停, a pause tag, and a single digit
        // followed by 秒.
        touch(touchView, 0, 0);
        assertFalse(player.player.isPlaying());
        assertTrue(spoken().get(0).matches("暂停，\\[n2\\]\\d秒"));

        // Releasing DPAD_DOWN moves to the next track, taking episode 40 to episode 41.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("新闻快报 第41期：全国春耕进度过半", text(player, R.id.lbl_title));

        // The list pages on by itself: page 3 once, short, and no more.
        click(list, 40);
        // Page 3 is short, so the list ends at 45 tracks with no load-more row.
        assertEquals(45, list.getAdapter().getCount());
        assertEquals("新闻快报 第45期：高铁暑运客流创新高", title(list, 44));
    }

    @Test
    public void listPagesFullEmptyAndShortAndJumps() throws Exception {
        // This album has exactly 40 tracks, so its third page is empty.
        XmlyNewsActivity audio = openAlbum(1);
        ListView list = listOf(audio);
        SpeakServiceForApp.drainSpoken();
        // Page 0 is refused as wrong input. Page 3 is refused as larger than the total. Each
        // opened dialog also speaks its prompt, because the total page count is not yet known.
        jump(audio, "0");
        jump(audio, "3");
        assertEquals("[请输入页数，总页数暂无法获取到, 输入错误, 请输入页数，总页数暂无法获取到, 页数大于总页数]",
                spoken().toString());
        // Page 2 replaces the rows; a full page offers one page more.
        jump(audio, "2");
        // A jump replaces the rows instead of appending: 20 tracks of page 2 plus the load-more
        // row.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("新闻快听 第21期：一分钟读懂今日要闻", title(list, 0));
        // The empty page 3 keeps the rows and asks again.
        jump(audio, "3");
        // The empty page leaves the rows as they were, and the dialog stays open so another page
        // can be entered.
        assertEquals(21, list.getAdapter().getCount());
        assertTrue(spoken().contains("页数输入过大，请重新输入"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        // Loaded as the next page, it ends the paging.
        click(list, 20);
        // Loaded through the load-more row, the empty page removes that row and leaves the 20
        // tracks.
        assertEquals(20, list.getAdapter().getCount());
        assertTrue(spoken().contains("加载不到更多内容！"));

        // Going back shows the album list again, where row 2 is the album with 7 tracks.
        audio.onBackPressed();
        click(list, 2);
        // Seven tracks make a short page, so no load-more row is added.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("新闻热评 第7期：让夜经济亮起来", title(list, 6));
        // With a single page, the fling speaks a notice instead of asking for a page number.
        audio.getCurrentFragment().onRightFling();
        assertTrue(spoken().contains("当前只有一页"));
    }

    private static TrackList page(int size) {
        // A page made of size blank tracks, which is enough for the loader to count.
        TrackList page = new TrackList();
        for (int i = 0; i < size; i++) {
            page.getTracks().add(new Track());
        }
        return page;
    }

    @Test
    public void loaderAppendsPagesUntilAShortOrEmptyOne() {
        List<Track> tracks = new ArrayList<Track>(page(20).getTracks());
        // The loader appends each page it receives to the list it was given.
        TrackPageLoader<TrackList> loader = new TrackPageLoader<TrackList>("l", "album", "getTracks",
                new HashMap<String, String>(), tracks, 1, 2);
        // A full page of 20 grows the list to 40 and keeps paging open.
        loader.onSuccess(page(20));
        assertEquals(40, tracks.size());
        assertTrue(loader.hasMore());
        // A page of 7 is short: it is still appended, bringing the list to 47, and paging stops.
        loader.onSuccess(page(7));
        assertEquals(47, tracks.size());
        assertFalse(loader.hasMore());

        loader = new TrackPageLoader<TrackList>("l", "album", "getTracks", new HashMap<String, String>(), tracks, 3, 4);
        // An empty page adds nothing and also stops paging.
        loader.onSuccess(page(0));
        assertEquals(47, tracks.size());
        assertFalse(loader.hasMore());
    }

    @Test
    public void playerPreparesTheStreamInTheBackgroundAndClosesWithoutAPlaylist() throws Exception {
        XmlyNewsActivity audio = openAlbum(2);
        // A slow stream: ready a second after it is asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 1000));
        // Robolectric's MediaInfo gives the stream a 3000 ms duration and makes it ready 1000 ms
        // after preparing starts, so playback has not begun yet.
        MusicPlayUI player = play(audio, 0);
        assertFalse(player.player.isPlaying());
        SpeakServiceForApp.drainSpoken();
        touch(player.findViewById(R.id.gesture_view), 0, 0);
        // Tapping while the stream is preparing only speaks a wait notice.
        assertEquals("[歌曲准备中，请稍候]", spoken().toString());
        // After the 1 s delay the stream is ready and playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.player.isPlaying());

        // Restored after its process was restarted, the player has no playlist and closes.
        MusicPlayUI.playlist = null;
        // With the static playlist set to null, the player finishes as soon as it is created.
        assertTrue(Robolectric.buildActivity(MusicPlayUI.class).setup().get().isFinishing());
    }

    @Test
    public void playerWrapsAndKeepsTheVolumeWithinTenAndAHundred() throws Exception {
        XmlyNewsActivity audio = openAlbum(2);
        // Row 6 is the last of the album's 7 tracks, so the next track wraps to index 0.
        MusicPlayUI player = play(audio, 6);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(0, player.currentIndex);
        // The next key is taken once the stream is ready.
        shadowOf(Looper.getMainLooper()).idle();
        // Once that stream is ready, the previous-track key wraps from 0 back to 6.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(6, player.currentIndex);

        View touchView = player.findViewById(R.id.gesture_view);
        SpeakServiceForApp.drainSpoken();
        // Twelve downward moves, each just over one swipe step, drive the volume down until it
        // stops at 10.
        touch(touchView, 12, player.swipeStep + 1);
        assertEquals(10, player.volume);
        List<String> spoken = spoken();
        // The drag produces 11 announcements, from 90 down to 10.
        assertEquals(11, spoken.size());
        assertEquals("音乐音量设置为百分之90", spoken.get(0));
        assertEquals("音乐音量设置为百分之10", spoken.get(10));
        // The upward drag raises the volume, which stops at 100.
        touch(touchView, 12, -player.swipeStep - 1);
        assertEquals(100, player.volume);
        // The vertical drags did not change the track, and the final volume was saved under
        // music_volume.
        assertEquals(6, player.currentIndex);
        assertEquals(100, PreferenceManager.getDefaultSharedPreferences(player).getInt("music_volume", 0));
    }
}
