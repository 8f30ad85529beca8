/*
 * Runs DMHeadLineActivity and HeldLineListSelect against StubServer. It checks the channel menu,
 * paging of a channel's feed by behot_time, opening an article, launching through the search
 * intent, and the channel choice that decides the menu rows. Loads run in the background, so
 * waitUntil polls a condition while running the main looper, and clickAndLoad pairs a row click
 * with waiting for the row count to change. The other helpers read titles, chosen channels and
 * behot times from the adapters, and startServer drains speech so each test sees only its own
 * phrases.
 */
package com.elvator.news;

import static com.elvator.news.NewsTest.listOf;
import static com.elvator.news.NewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvator.common.view.ListItemData;
import com.elvator.news.service.NewsReader;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;
import com.elvator.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The headline channels and their feed paged by behot_time (DMHeadLineActivity, also as a
 * search launch over the menu), and the channel choice (HeldLineListSelect), against the stand-in feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class HeadLineTest {

    @Before
    public void startServer() throws Exception {
        // The activities fetch from StubServer, so it is started before each test; the drain drops
        // phrases left by earlier tests.
        StubServer.startOnce();
        SpeakServiceForApp.drainSpoken();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, 20 ms apart (about 20 seconds), and runs the main looper each
        // round so results posted by background loads are delivered. If the condition is still
        // false at the end, the assertion fails.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1000 && !ok; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** Clicks the row and waits until the list's size changes. */
    private static void clickAndLoad(ListView list, int row) throws InterruptedException {
        // The wait ends only when the count changes, so a click that loads nothing polls until the
        // limit and fails.
        int before = list.getAdapter().getCount();
        list.performItemClick(null, row, row);
        waitUntil(() -> list.getAdapter().getCount() != before);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(title(list, i));
        }
        return titles;
    }

    /** 推荐, then the channels that the choice screen's rows show as 已选中. */
    private static List<String> chosen(ListView selectList) {
        // Row 0 of the choice list is the select-all or unselect-all row, so the scan starts at 1.
        // 推荐 comes first because the headline menu compared against it lists 推荐 first.
        List<String> names = new ArrayList<String>(List.of("推荐"));
        for (int i = 1; i < selectList.getAdapter().getCount(); i++) {
            ListItemData row = (ListItemData) selectList.getAdapter().getItem(i);
            // contentEquals compares the text whatever CharSequence type getCommonDescription
            // returns.
            if ("已选中".contentEquals(row.getCommonDescription())) {
                names.add(row.getTransFormedCommonTitle().toString());
            }
        }
        return names;
    }

    /** Behot times of the list's articles, the trailing "more" row left out. */
    private static List<Long> times(ListView list) {
        List<Long> times = new ArrayList<Long>();
        // The last row is the more row and not an EssayListItem, so casting it would fail.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            times.add(((EssayListItem) list.getAdapter().getItem(i)).behot_time);
        }
        return times;
    }

    @Test
    public void channelListsItsFeedPagesOlderItemsOpensAnArticleAndBackResets() throws Exception {
        DMHeadLineActivity activity = Robolectric.buildActivity(DMHeadLineActivity.class).setup().get();
        ListView list = listOf(activity);
        // The menu opens with the headline title at row 0 and eleven rows: 推荐 and the ten default
        // channels.
        assertEquals(activity.getString(R.string.news_headline), title(list, 0));
        assertEquals(11, list.getAdapter().getCount());

        int tech = titles(list).indexOf(activity.getString(R.string.news_tech));
        clickAndLoad(list, tech);
        // The first page is 20 articles plus the more row at position 20.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.browse_else_more), title(list, 20));
        List<Long> first = times(list);
        clickAndLoad(list, 20);
        assertTrue(list.getAdapter().getCount() > 21);
        assertEquals(activity.getString(R.string.browse_else_more), title(list, list.getAdapter().getCount() - 1));
        // The older page is appended after the first 20 unchanged times. Its first time is below
        // page 1's last, so each page goes further back.
        assertEquals(first, times(list).subList(0, 20));
        assertTrue(times(list).get(20) < first.get(19));

        EssayListItem article = (EssayListItem) list.getAdapter().getItem(2);
        NewsReader.currentItem = null;
        list.performItemClick(null, 2, 2);
        waitUntil(() -> NewsReader.currentItem != null);
        assertEquals(article.title, NewsReader.currentItem.getItem());
        // The reader's entity is expected to be the article URL with its query string removed.
        assertEquals(article.article_url.replaceFirst("\\?.*", ""), NewsReader.currentItem.getEntity());
        assertTrue(NewsReader.currentItem.getDescription().length() > 10);

        activity.onBackPressed();
        // Back is expected to reset maxBehotTime to 0 and show the 11-row menu again, so entering
        // the channel again gives the same first page.
        assertEquals(0, HeadLineSettings.maxBehotTime);
        assertEquals(11, list.getAdapter().getCount());
        clickAndLoad(list, tech);
        assertEquals(first, times(list));
    }

    @Test
    public void searchLaunchPagesByBehotTimeClosesOnAnUnknownNameAndItsBackResetsThePaging() throws Exception {
        // This first instance is kept so that, at the end, the test can show that leaving the
        // search launch also reset paging for the menu.
        ActivityController<DMHeadLineActivity> menu = Robolectric.buildActivity(DMHeadLineActivity.class).setup();
        Intent search = new Intent("com.elvator.dmvoice.searchnews").putExtra("newsType", "推荐");
        DMHeadLineActivity activity = Robolectric.buildActivity(DMHeadLineActivity.class, search).setup().get();
        ListView list = listOf(activity);
        waitUntil(() -> list.getAdapter().getCount() == 21);
        List<Long> times = times(list);
        // Clicks the row at position before, the trailing more row, until a page adds no articles.
        for (int before = 0; times.size() > before; times = times(list)) {
            before = times.size();
            List<String> spoken = new ArrayList<String>();
            list.performItemClick(null, before, before);
            // Because | does not short-circuit, the phrases are drained on every round. The wait
            // ends once a drain returns any phrase, or the gathered phrases include 成功加载.
            waitUntil(() -> spoken.addAll(SpeakServiceForApp.drainSpoken()) | spoken.toString().contains("成功加载"));
            assertTrue(times(list).size() - before <= 20);
        }
        // Across all pages the times must strictly decrease, which also means no time appears
        // twice.
        for (int i = 1; i < times.size(); i++) {
            assertTrue(times.get(i) < times.get(i - 1));
        }

        SpeakServiceForApp.drainSpoken();
        // With the unknown name 天气, the activity is expected to finish at once and speak 找不到新闻分类.
        search.putExtra("newsType", "天气");
        activity = Robolectric.buildActivity(DMHeadLineActivity.class, search).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(SpeakServiceForApp.drainSpoken().contains("找不到新闻分类"));

        search.putExtra("newsType", activity.getString(R.string.news_sports));
        activity = Robolectric.buildActivity(DMHeadLineActivity.class, search).setup().get();
        ListView sports = listOf(activity);
        waitUntil(() -> sports.getAdapter().getCount() > 1);
        // A search for the sports channel's display name is expected to set the command's cmdDes
        // to the resource name news_sports.
        assertEquals("news_sports", activity.currentCmd.cmdDes);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // After the original menu is paused and resumed, the tech channel shows 21 rows, its first
        // page again, so back from the search launch reset the paging.
        menu.pause().resume();
        ListView channels = listOf(menu.get());
        clickAndLoad(channels, titles(channels).indexOf(menu.get().getString(R.string.news_tech)));
        assertEquals(21, channels.getAdapter().getCount());
    }

    @Test
    public void choosingChannelsTogglesAndTheHeadlinesListExactlyTheChosen() {
        HeldLineListSelect select = Robolectric.buildActivity(HeldLineListSelect.class).setup().get();
        ListView list = listOf(select);
        // Row 1 is the first channel, the jokes, and row 18 is the game channel, 17 rows further
        // on.
        int joke = 1;
        int game = 1 + 17;
        // Running the looper finishes any speech from opening the screen before the drain.
        shadowOf(Looper.getMainLooper()).idle();
        SpeakServiceForApp.drainSpoken();
        list.performItemClick(null, joke, joke);
        list.performItemClick(null, game, game);
        // The phrases say jokes went to 未选中 and games to 已选中, so jokes started chosen and games
        // did not.
        assertEquals(List.of("未选中", "已选中"), SpeakServiceForApp.drainSpoken());
        List<String> chosen = chosen(list);
        assertFalse(chosen.contains(select.getString(R.string.news_essay_joke)));
        assertTrue(chosen.contains(select.getString(R.string.news_game)));

        DMHeadLineActivity headlines = Robolectric.buildActivity(DMHeadLineActivity.class).setup().get();
        // The headline menu must list exactly 推荐 and the chosen channels, in the order of the
        // choice screen.
        assertEquals(chosen, titles(listOf(headlines)));
    }

    @Test
    public void defaultsAreTheFirstTenChannelsAndUnselectAllRestoresThem() {
        HeldLineListSelect select = Robolectric.buildActivity(HeldLineListSelect.class).setup().get();
        ListView list = listOf(select);
        List<String> defaults = new ArrayList<String>(List.of("推荐"));
        // The defaults are 推荐 and the first ten entries of channelsStrId.
        for (int i = 0; i < 10; i++) {
            defaults.add(select.getString(HeadLineSettings.channelsStrId[i]));
        }
        assertEquals(defaults, chosen(list));
        assertEquals(select.getString(R.string.held_line_select_all), title(list, 0));

        // The first click chooses every channel and turns row 0 into unselect all. The second
        // click returns to the ten defaults, not to an empty choice.
        list.performItemClick(null, 0, 0);
        assertEquals(1 + HeadLineSettings.channelsStrId.length, chosen(list).size());
        assertEquals(select.getString(R.string.held_line_unselect_all), title(list, 0));

        list.performItemClick(null, 0, 0);
        assertEquals(defaults, chosen(list));
        assertEquals(select.getString(R.string.held_line_select_all), title(list, 0));
    }
}
