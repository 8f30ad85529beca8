/*
 * Checks that each source-group screen lists as many sources as NewsMoreTypeEnum has entries with
 * the group's type id. It then pages one source's articles from StubServer and hands one article
 * to NewsReader. Its await and click helpers are shared with other tests. await polls because
 * articles arrive on network threads and show up only after the main looper runs.
 */
package com.elvator.news;

import static com.elvator.news.NewsTest.listOf;
import static com.elvator.news.NewsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.elvator.news.entity.NewsMoreTypeEnum;
import com.elvator.news.service.NewsReader;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;
import com.elvator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Each source group lists its sources; a source pages its articles from the article API
 * (token first) with a load-more row, and a click hands the article's text to the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class SourceGroupsTest {

    /** Lets the main looper and the app's network threads run until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Polls for at most 20 seconds, idling the looper each round so posted results land, and
        // sleeping 20 ms between checks to give the network threads time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Idles the main looper only once, so work on other threads still needs await.
     */
    public static void click(ListView list, int row) {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupListsSourcesAndASourcePagesItsArticles() throws Exception {
        // startOnce lets every test call this without starting the server twice.
        StubServer.startOnce();
        // Group string ids and type ids pair by index: group g lists the enum entries whose id
        // equals typeIds[g], so new_mh pairs with type 1.
        int[] groups = { R.string.new_mh, R.string.new_bk, R.string.new_zl, R.string.new_gjjg, R.string.new_xxqg };
        int[] typeIds = { 1, 3, 4, 10, 15 };
        for (int g = 0; g < groups.length; g++) {
            int count = 0;
            for (NewsMoreTypeEnum type : NewsMoreTypeEnum.values()) {
                count += type.getId() == typeIds[g] ? 1 : 0;
            }
            NewsMainActivity group = Robolectric.buildActivity(NewsMainActivity.class,
                    new android.content.Intent().putExtra("cmdId", groups[g])).setup().get();
            assertEquals(count, listOf(group).getAdapter().getCount());
        }

        NewsMainActivity activity = Robolectric.buildActivity(NewsMainActivity.class,
                new android.content.Intent().putExtra("cmdId", R.string.new_mh)).setup().get();
        ListView list = listOf(activity);
        assertEquals("新浪网", title(list, 0));
        SpeakServiceForApp.drainSpoken();
        click(list, 0);
        // A page holds 20 articles plus a load-more row, hence 21 rows; the spoken notice counts
        // the 20 loaded.
        await(() -> list.getAdapter().getCount() == 21);
        String more = activity.getString(R.string.loadmore);
        assertEquals(more, title(list, 20));
        assertTrue(SpeakServiceForApp.drainSpoken().contains("成功加载20条内容！"));

        // Page 2 is the last (32 articles at 20 a page): appended, and the load-more row is gone.
        click(list, 20);
        await(() -> list.getAdapter().getCount() == 32);
        // Row 31 is the 32nd article, not a load-more row, so no further page is offered.
        assertTrue(!more.equals(title(list, 31)));

        // Clicking an article sets NewsReader.currentItem to it, with the title as its item and
        // the text as its description.
        click(list, 3);
        assertEquals(title(list, 3), NewsReader.currentItem.getItem());
        assertTrue(NewsReader.currentItem.getDescription().startsWith("为解决老年人吃饭难的问题"));
    }
}
