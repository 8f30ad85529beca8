/*
 * Downloads a page on a worker thread and reports the text of its <p> elements, one per line, with
 * isUrl false. Most failures report null. An unknown host only speaks a network error and reports
 * nothing, so the caller's callback never fires in that case. The progress dialog, if one was
 * given, is cancelled after the attempt.
 */
package com.elvator.news.chanel;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSONException;
import com.elvator.common.SpeechManager;
import com.elvator.support.Log;

import java.net.UnknownHostException;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import com.elvator.support.Fusion;

final class PageTextFetcher implements Runnable {
    final String url;
    final ContentReceiver listener;
    final ProgressDialog dialog;

    PageTextFetcher(final String url, final ContentReceiver listener, final ProgressDialog dialog) {
        this.url = url;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            Log.d("NewsFetch", "Enter into this url:" + this.url);
            // The url goes through Fusion.route before Jsoup connects. Only <p> elements are kept,
            // so text in other tags is dropped.
            final Elements paragraphs = Jsoup.connect(Fusion.route(this.url)).get().select("p");
            Log.d("NewsFetch", "Enter into this elements.size:" + paragraphs.size());
            final StringBuilder sb = new StringBuilder();
            final Iterator<Element> iterator = paragraphs.iterator();
            while (iterator.hasNext()) {
                // Each paragraph gets a trailing newline, so paragraphs a, b and c give
                // "a\nb\nc\n". A page without <p> gives "", which showContent treats as no
                // content.
                sb.append(iterator.next().text()).append("\n");
            }
            final String content = sb.toString();
            Log.d("NewsFetch", "Enter into this content:" + content);
            this.listener.onContent(content, false);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            this.listener.onContent(null, false);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.listener.onContent(null, false);
        }
        catch (UnknownHostException ex) {
            ex.printStackTrace();
            // No onContent call here, unlike the other catches.
            SpeechManager.getInstance().speak("播报新闻失败，请检查网络!");
        }
        catch (Exception ex) {
            this.listener.onContent(null, false);
            ex.printStackTrace();
        }
        // Reached after success and after each caught exception. The cancel call runs on this
        // worker thread.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
