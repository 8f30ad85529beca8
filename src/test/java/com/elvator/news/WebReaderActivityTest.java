/*
 * Serves article pages from a local HttpServer, points the app at it through the news.server
 * system property, and checks that WebReaderActivity returns the page's text in its result. A
 * second test drives WebContentBridge directly with chosen progress values and text lengths. It
 * steps the looper's clock to see when the bridge asks the page again and when it gives up.
 */
package com.elvator.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elvator.start.PhoneApp;
import com.elvator.start.WebPages;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The reader loads WebAddress through the server setting and returns the page's text as
 * PageContent; back returns RESULT_OK. And the bridge's rule for taking the text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class)
public class WebReaderActivityTest {

    /**
     * Builds the reader with the page address in extra WebAddress and runs it through setup.
     */
    private static WebReaderActivity open(String url) {
        return Robolectric.buildActivity(WebReaderActivity.class, new Intent().putExtra("WebAddress", url)).setup().get();
    }

    /**
     * Advances the main looper's clock by the given time and runs any tasks that fall due, so
     * delayed retries happen without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void returnsThePageTextAndBackReturnsOk() throws Exception {
        // A page of the article site, served here: its path names the article.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page/", exchange -> {
            // Strips every non-digit from the path, so /page/7.html yields 7 and the heading reads
            // 第7号新闻.
            String id = exchange.getRequestURI().getPath().replaceAll("\\D", "");
            byte[] body = ("<html><body><h1>第" + id + "号新闻</h1><p>各地农民抓住晴好天气开展春耕。</p>"
                    + "<p>技术人员下田指导。</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property is saved and restored in finally, so other tests in the same JVM keep their
        // own server setting.
        String saved = System.getProperty("news.server");
        // With this set, the reader's request for the news.example.com page reaches this local
        // server.
        System.setProperty("news.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            WebReaderActivity reader = open("http://news.example.com/page/7.html");
            // After two play passes on the decor view, with due tasks run between them, the reader
            // has finished.
            WebPages.play(reader.getWindow().getDecorView());
            idle(0);
            WebPages.play(reader.getWindow().getDecorView());
            assertTrue(reader.isFinishing());
            // A successful read finishes with RESULT_CANCELED yet carries the text, while back
            // returns RESULT_OK. The result code therefore doesn't tell whether text came back;
            // PageContent does.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
            // The heading and each paragraph become separate lines joined by newlines.
            assertEquals("第7号新闻\n各地农民抓住晴好天气开展春耕。\n技术人员下田指导。",
                    shadowOf(reader).getResultIntent().getStringExtra("PageContent"));

            WebReaderActivity left = open("http://news.example.com/page/8.html");
            left.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(left).getResultCode());
        } finally {
            if (saved == null) {
                System.clearProperty("news.server");
            } else {
                System.setProperty("news.server", saved);
            }
            // Stops immediately, with no grace period for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Text is taken once the page is 85% loaded and the text is over 20 characters; else the page
     * is asked again 1.5 s later, and after more than 5 asks whatever came back is returned.
     */
    @Test
    public void bridgeTakesLongTextOfALoadedPageElseAsksAgain() {
        // Right after opening, nothing has answered yet, so 1.5 s later the reader has asked once
        // more and retryCount is 1.
        WebReaderActivity reader = open("http://news.example.com/page/1.html");
        WebContentBridge bridge = new WebContentBridge(reader);
        idle(1500);
        assertEquals(1, reader.retryCount);
        // Exactly 20 characters is not over 20, so even at progress 100 the bridge asks again.
        String twenty = "一二三四五六七八九十一二三四五六七八九十";
        reader.progress = 100;
        bridge.getWebContent(twenty);
        idle(1500);
        assertEquals(2, reader.retryCount);
        // 21 characters at progress 84 is below the 85 threshold and is refused too. At 85 it is
        // taken and returned at once, with no further tick needed.
        reader.progress = 84;
        bridge.getWebContent(twenty + "一");
        idle(1500);
        assertEquals(3, reader.retryCount);
        assertFalse(reader.isFinishing());
        reader.progress = 85;
        bridge.getWebContent(twenty + "一");
        assertEquals(twenty + "一", shadowOf(reader).getResultIntent().getStringExtra("PageContent"));

        WebReaderActivity tired = open("http://news.example.com/page/2.html");
        // With retryCount already 6, past the limit of 5, even null text finishes the reader, and
        // PageContent is null.
        tired.retryCount = 6;
        new WebContentBridge(tired).getWebContent(null);
        assertTrue(tired.isFinishing());
        assertNull(shadowOf(tired).getResultIntent().getStringExtra("PageContent"));
    }
}
