/*
 * Turns a news page URL into readable text and shows it. fetchNewsContent asks the server for
 * ifeng.com and qq.com pages and scrapes any other page on a worker thread. Both paths report
 * through one ContentForwarder to the caller's callback. showContent splits the text into lines
 * and opens either the detail view or auto-read. Empty text falls back to a prompt that offers the
 * browser.
 */
package com.elvator.news.chanel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.elvator.common.ContentDetailView;
import com.elvator.news.a.LiveUrlQuery;
import com.elvator.news.entity.NewsEnum;
import com.elvator.news.service.NewsReader;
import com.elvator.news.settings.TtsUtils;
import com.elvator.support.app.ConfirmDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public final class NewsContentHelper
{
    public static void openInBrowser(final Activity activity, final String url) {
        try {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.elvator.browser", "com.elvator.browser.WebReaderActivity"));
            intent.putExtra("From", "News");
            intent.putExtra("WebAddress", url);
            activity.startActivity(intent);
        }
        catch (Exception ex) {
            // Any failure to start the explicit component lands here, for example when the package
            // is not installed. Confirming the dialog opens the url through ACTION_VIEW instead.
            ConfirmDialog.open(activity, "您尚未安装晨光浏览器, 是否用系统浏览器打开？",
                               new SystemBrowserListener(url, activity));
            ex.printStackTrace();
        }
    }
    
    public static void fetchContent(final String url, final Activity activity, final ContentCallback contentCallback) {
        fetchNewsContent(url, activity, contentCallback);
    }

    public static void showContent(final String text, final Activity activity, final String url, final String title, final boolean skipSplit) {
        // Delegates with autoRead false, so the text goes to the detail view or the browser
        // prompt.
        showContent(text, activity, url, title, false, skipSplit);
    }

    /**
     * skipSplit true skips sentence splitting. autoRead true hands the text to auto-read instead of the detail
     * view. Empty or null text prompts to open the url in a browser.
     */
    public static void showContent(String text, final Activity activity, final String url, final String title, final boolean autoRead, final boolean skipSplit)
    {
        if (!TextUtils.isEmpty(text)) {
            if (!skipSplit) {
                // Put each sentence of the text on its own line
                try {
                    // Each match is a run with at least one 。 or whitespace between other
                    // characters. The run's separators become '．' plus a newline, so "A。B C"
                    // becomes "A．\nB．\nC".
                    final Matcher matcher = Pattern.compile("(.+(。|\\s)+.+)").matcher(text);
                    while (matcher.find()) {
                        // The matcher keeps scanning the original string while text is rewritten.
                        // Quoting makes characters such as $ or ( literal. An exception leaves
                        // text split only as far as it got.
                        text = text.replaceFirst(Pattern.quote(matcher.group(1)), Matcher.quoteReplacement(matcher.group(1).replaceAll("(。|\\s)+", "．\n")));
                    }
                }
                catch (Exception ex) {}
            }
            if (autoRead) {
                // Auto-read takes its item from the static NewsReader.currentItem, which must be
                // set before AutoReadStarter runs. Posting to the UI thread lets a worker-thread
                // callback call this method.
                NewsReader.currentItem = new BeanListItem(title, text, url);
                activity.runOnUiThread(new AutoReadStarter(activity));
                return;
            }
            final Intent intent = new Intent(activity, ContentDetailView.class);
            intent.putExtra("ContentDetail", text);
            intent.putExtra("TextSize", 22);
            activity.startActivity(intent);
        }
        else {
            // Null or empty text, which is what a failed fetch reports, posts a dialog that offers
            // openInBrowser.
            activity.runOnUiThread(new VideoContentPrompt(activity, url));
        }
    }
    
    /**
     * url must be non-null because contains is called on it. A null activity just skips the
     * progress dialog.
     */
    public static void fetchNewsContent(final String url, final Activity activity, final ContentCallback contentCallback) {
    	ProgressDialog progressDialog = null;
        final ContentForwarder listener = new ContentForwarder(contentCallback);
        NewsEnum newsEnum = null;
        // A plain substring test, so "ifeng.com" anywhere in the url, even in a query string,
        // matches. ifeng.com is checked before qq.com.
        if (url.contains("ifeng.com")) {
            newsEnum = NewsEnum.NEWSIFENG;
        }
        else if (url.contains("qq.com")) {
            newsEnum = NewsEnum.NEWSTENCENT;
        }
        // Known news sites are queried through the server, other pages are scraped directly
        if (newsEnum != null) {
            LiveUrlQuery.queryDetail(newsEnum.name(), url, new DetailUrlCallback(listener));
        }
        else {
            if (activity != null) {
                progressDialog = TtsUtils.showProgress(activity, "正在获取网页正文");
            }
            // The fetcher cancels the dialog after reporting. The server path shows no dialog.
            new Thread(new PageTextFetcher(url, listener, progressDialog)).start();
        }
    }
}
