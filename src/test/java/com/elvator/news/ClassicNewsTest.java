/*
 * Walks three news sources end to end against StubServer: it builds each list activity, clicks
 * rows with the click helper, and uses await to wait either for the list to change size or for
 * NewsReader.currentItem to hold the opened article. The Sina part checks that load more appends,
 * the Tencent part checks the paging value kept on the fragment, and the Eastday part checks the
 * refresh row. awaitReading is called after the click that opens an article.
 */
package com.elvator.news;

import static com.elvator.news.NewsTest.listOf;
import static com.elvator.news.NewsTest.title;
import static com.elvator.news.SourceGroupsTest.await;
import static com.elvator.news.SourceGroupsTest.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.elvator.news.service.NewsReader;
import com.elvator.start.PhoneApp;
import com.elvator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new_old menu's sources. Sina: category, channel, list, load more, the article's text
 * from its page; Tencent: category, source list paged with param1, the article's detail text;
 * Eastday: channel, list, refresh row, article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class ClassicNewsTest {

    private static void awaitReading(String textStart) {
        // Clearing currentItem first means the wait needs a new assignment whose description
        // starts with the given text, so an article read earlier cannot end it.
        NewsReader.currentItem = null;
        await(() -> NewsReader.currentItem != null && NewsReader.currentItem.getDescription().startsWith(textStart));
    }

    @Test
    public void sinaTencentAndEastdayListAndOpenArticles() throws Exception {
        // The source activities fetch from StubServer, so it is started before any of them is
        // built.
        StubServer.startOnce();
        NewsMainActivity menu = Robolectric.buildActivity(NewsMainActivity.class,
                new Intent().putExtra("cmdId", R.string.new_old)).setup().get();
        // The new_old command is expected to give a menu of four source rows.
        assertEquals(4, listOf(menu).getAdapter().getCount());

        SinaNewsActivity sina = Robolectric.buildActivity(SinaNewsActivity.class).setup().get();
        ListView list = listOf(sina);
        click(list, 0);
        assertEquals("国内", title(list, 0));
        click(list, 0);
        // 30 articles plus the load-more row at position 30 make 31. Clicking that row is expected
        // to bring the count to 33, with a new article at position 31.
        await(() -> list.getAdapter().getCount() == 31);
        assertEquals("加载更多", title(list, 30));
        click(list, 30);
        await(() -> list.getAdapter().getCount() == 33);
        assertEquals("冬季饮食有讲究 营养专家支招科学进补", title(list, 31));
        click(list, 31);
        awaitReading("天气转冷，不少人喜欢通过饮食进补");

        GetNewsActivity tencent = Robolectric.buildActivity(GetNewsActivity.class,
                new Intent().putExtra("newsType", "NEWSTENCENT")).setup().get();
        ListView sources = listOf(tencent);
        // The Tencent category shows five sources. Clicking source 2 gives 11 rows, and clicking
        // row 10 loads page 2, for 21.
        await(() -> sources.getAdapter().getCount() == 5);
        click(sources, 2);
        await(() -> sources.getAdapter().getCount() == 11);
        NewsSourceFragment fragment = (NewsSourceFragment) tencent.getCurrentFragment();
        // The server answers page 2 only after the last item of page 1, named by that page's param1.
        assertEquals("a06", fragment.extraParam);
        click(sources, 10);
        await(() -> sources.getAdapter().getCount() == 21);
        assertEquals("a20", fragment.extraParam);
        click(sources, 12);
        awaitReading("本市公交集团从下周一起新开通六条夜间公交线路");

        EastdayNewsActivity eastday = Robolectric.buildActivity(EastdayNewsActivity.class).setup().get();
        ListView news = listOf(eastday);
        // Row 7 is a channel. Its eleven rows are ten articles and the refresh row at position 10.
        click(news, 7);
        await(() -> news.getAdapter().getCount() == 11);
        assertEquals("新型客机完成高寒地区试飞 各项数据符合设计要求", title(news, 0));
        assertEquals("刷新", title(news, 10));
        // The refresh row fetches the channel again; the server hands out the next ten.
        click(news, 10);
        await(() -> title(news, 0).startsWith("国际粮食机构"));
        // After the refresh the count is still 11, so the next ten replace the shown articles
        // instead of being added to them.
        assertEquals(11, news.getAdapter().getCount());
        click(news, 0);
        awaitReading("一个国际粮食机构近日发布年度报告称");
    }
}
