/*
 * Checks the request layer under the news lists against StubServer. ArticleLoader's cached token
 * is cleared on token errors and fetched again. QueryDialog and NetworkPostDialog drop a second
 * request to a URL that is still in flight, and both map error codes 1001 and 1002 to texts that
 * depend on connectivity. NewsFetchThread2 parses two list shapes, and TimeFormatUtils gives the
 * start of last year. The tests share static state (ArticleLoader.cachedToken, system properties,
 * the stub server), so each restores what it changes.
 */
package com.elvator.news.a;

import static com.elvator.news.SourceGroupsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.elvator.news.NewsFetchThread2;
import com.elvator.news.NewsLoadCallback;
import com.elvator.news.chanel.BeanListItem;
import com.elvator.news.chanel.TimeFormatUtils;
import com.elvator.news.entity.BaseItem;
import com.elvator.phoneapp.SpeakServiceForApp;
import com.elvator.start.PhoneApp;
import com.elvator.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the news lists rest on: the article API's token, the request guard, the error texts
 * and Sina's two list shapes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class NewsRequestRulesTest {

    /**
     * A plain activity, built fresh for each test instance, serves as the Context for the dialogs
     * and queries.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs one article query for 新浪网 (interface 27) and returns its items, null on failure. */
    private List<BaseItem> query() {
        // The callback may run on another thread, so its result is recorded in a list and polled.
        // A null item list is stored as a marker string so that a failure still ends the wait.
        List<Object> result = new ArrayList<Object>();
        ArticleLoader.queryArticles(activity, 1, 27, (items, pagination) -> result.add(items == null ? "none" : items));
        await(() -> !result.isEmpty());
        // The unchecked cast relies on the callback delivering a List of BaseItem.
        return result.get(0) instanceof List ? (List<BaseItem>) result.get(0) : null;
    }

    /**
     * A token the server doesn't know makes the query fail and clears the cache, so the next query
     * fetches a new token and gets 20 items.
     */
    @Test
    public void tokenIsDroppedOn1201And1202AndFetchedAgain() throws Exception {
        StubServer.startOnce();
        ArticleLoader.cachedToken = "unknown";
        assertNull(query());
        assertNull(ArticleLoader.cachedToken);
        assertEquals(20, query().size());
        String token = ArticleLoader.cachedToken;
        assertNotNull(token);

        // With stub.tokenTtl at 0 and 5 ms gone by, the cached token is refused like an unknown
        // one: the query fails and the cache is cleared.
        System.setProperty("stub.tokenTtl", "0");
        try {
            Thread.sleep(5);
            assertNull(query());
            assertNull(ArticleLoader.cachedToken);
        } finally {
            System.clearProperty("stub.tokenTtl");
        }
        // Once the property is cleared, a fresh token is fetched, and it differs from the first.
        assertEquals(20, query().size());
        assertTrue(!token.equals(ArticleLoader.cachedToken));
    }

    /**
     * Two QueryDialog loads and two NetworkPostDialog posts go to the same URL back to back, and
     * only the first of each is answered.
     */
    @Test
    public void aRequestForTheUrlInFlightIsDropped() throws Exception {
        StubServer.startOnce();
        int[] answers = new int[2];
        String url = "http://203.0.113.10:8080/dmlive/client/queryNewsMoreTypeToken.do";
        for (int i = 0; i < 2; i++) {
            final int n = i;
            new QueryDialog(activity, "", "查询").loadData(url, new JsonResponseHandler(activity) {
                @Override
                public void onResponse(String message) {
                    answers[n]++;
                }
            });
        }
        final int[] posted = new int[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            new NetworkPostDialog(activity, "", "获取").request(url, new QueryCallback<String>() {
                @Override
                public void parseResponse(String replyContent) {
                    response = new com.elvator.news.entity.QueryResponse<String>(200, "ok");
                }

                @Override
                public void onLoaded() {
                    posted[n]++;
                }
            });
        }
        // Waits for the first query and the first post. It then allows 300 ms and a looper run for
        // any late answer to the second ones, which must stay at zero.
        await(() -> answers[0] == 1 && posted[0] == 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, answers[1]);
        assertEquals(0, posted[1]);

        // Once the first is done, the same URL may be asked again.
        new QueryDialog(activity, "", "查询").loadData(url, new JsonResponseHandler(activity) {
            @Override
            public void onResponse(String message) {
                answers[1]++;
            }
        });
        await(() -> answers[1] == 1);
    }

    @Test
    public void errorTextsFor1001And1002() throws Exception {
        QueryDialog query = new QueryDialog(activity, "", "查询");
        NetworkPostDialog post = new NetworkPostDialog(activity, "", "获取");
        // With a network up, 1001 reads as a connection failure or timeout and 1002 as a malformed
        // reply, and both dialogs give the same texts.
        assertEquals("无法连接服务器,或者服务器返回超时", query.getErrorText(1001));
        assertEquals("无法连接服务器,或者服务器返回超时", post.getPostError(1001));
        assertEquals("服务器返回数据格式错误", query.getErrorText(1002));
        assertEquals("服务器返回数据格式错误", post.getPostError(1002));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both mobile and Wi-Fi network info removed, the app sees no network. 1001 becomes
        // the no-network text, while 1002 stays the same.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("当前没有可用的网络，请检查网络连接后再试", query.getErrorText(1001));
        assertEquals("当前没有可用的网络，请检查网络连接后再试", post.getPostError(1001));
        assertEquals("服务器返回数据格式错误", query.getErrorText(1002));
        assertEquals("服务器返回数据格式错误", post.getPostError(1002));

        // With the server stopped, the failed query speaks its text.
        String server = StubServer.startOnce();
        int closed;
        // Opening a socket on port 0 and then closing it yields a port with nothing listening, so
        // connections to it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("news.server", "http://127.0.0.1:" + closed);
        ArticleLoader.cachedToken = "unknown";
        try {
            SpeakServiceForApp.drainSpoken();
            assertNull(query());
            // Because the network was marked absent above, the spoken failure carries the
            // no-network text after the dialog's title 查询.
            assertTrue(SpeakServiceForApp.drainSpoken().contains("查询失败 :当前没有可用的网络，请检查网络连接后再试"));
        } finally {
            System.setProperty("news.server", server);
            // Cleared so later queries fetch a valid token from the restored server.
            ArticleLoader.cachedToken = null;
        }
    }

    @Test
    public void sinaListsInBothShapes() throws Exception {
        StubServer.startOnce();
        // Two known list URLs, one per shape, then two unknown ones that get a failed status. Each
        // URL takes its page number through %s.
        String layout = "https://interface.sina.cn/wap_api/layout_col.d.json?showcid=56268&col=56268&level=1%2C2&show_num=30&page=%s&act=more";
        String feed = "https://interface.sina.cn/ent/feed.d.json?ch=jmqmil&col=jmqmil&act=more&show_num=10&page=%s";
        String unknown = "https://interface.sina.cn/wap_api/col_data.d.html?col=1&level=&show_num=30&page=%s&act=more";
        String unknownFeed = "https://interface.sina.cn/ent/feed.d.json?ch=x&col=x&act=more&show_num=10&page=%s";
        List<Object> results = new ArrayList<Object>();
        for (String url : new String[] { layout, feed, unknown, unknownFeed }) {
            // join waits for each fetch thread before the next one starts, so results come in URL
            // order: 0 is the layout shape, 1 the feed shape, and 2 and 3 the failures.
            new NewsFetchThread2(url, 1, new NewsLoadCallback() {
                @Override
                public void onLoadFailed(String errMsg) {
                    results.add(errMsg);
                }

                @Override
                public void onLoadSucceeded(List<BeanListItem> list) {
                    results.add(list);
                }
            }).join();
        }
        List<BeanListItem> layoutList = (List<BeanListItem>) results.get(0);
        List<BeanListItem> feedList = (List<BeanListItem>) results.get(1);
        // The sizes follow each URL's show_num, 30 and 10.
        assertEquals(30, layoutList.size());
        assertEquals(10, feedList.size());
        for (List<BeanListItem> list : new List[] { layoutList, feedList }) {
            assertEquals("舰艇开放日活动举行 市民有序登舰参观", list.get(0).getItem());
            // The description is a label, a comma, and a time of the form dd-dd dd:dd.
            assertTrue(list.get(0).getDescription().matches("国防时讯,\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            // The entity holds the article's page address.
            assertTrue(((String) list.get(0).getEntity()).endsWith("/page/a25.html"));
        }
        // A failed status is reported once, in either shape.
        assertEquals(Arrays.asList("没有获取到资源!", "没有获取到资源!"), results.subList(2, results.size()));
    }

    /**
     * The start of last year is January 1 of the previous calendar year at hour 0.
     */
    @Test
    public void articlesAreAskedForSinceTheFirstDayOfLastYear() {
        Calendar start = Calendar.getInstance();
        start.setTime(TimeFormatUtils.getLastYearStart());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, start.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, start.get(Calendar.MONTH));
        assertEquals(1, start.get(Calendar.DATE));
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
    }
}
