package com.elvator.start;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The page side of the phone's WebViews, which under Robolectric load nothing and run no script.
 * A page the app loads is fetched over HTTP and the WebView's clients are told that it started,
 * reached 100% and finished (or, when it cannot be had, of the error). A javascript: URL the app
 * loads on that page is answered as a browser running it would: the text the script collects
 * (the innerText of the last class it names, else of the body) goes to the method it calls
 * (window.NAME.method(text)) on the object the app added under that name.
 */
public final class WebPages {

    private static final Pattern CALL = Pattern.compile("window\\.(\\w+)\\.(\\w+)\\(");
    private static final Pattern CLASS = Pattern.compile("getElementsByClassName\\('([^']+)'\\)");
    /** The page each WebView shows. */
    private static final Map<WebView, Document> PAGES = new WeakHashMap<WebView, Document>();

    private WebPages() {
    }

    /**
     * Loads the new pages and runs the new scripts of the WebViews under the view; returns whether
     * there was any.
     */
    public static boolean play(View view) throws Exception {
        boolean changed = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            changed |= play(((ViewGroup) view).getChildAt(i));
        }
        if (!(view instanceof WebView)) {
            return changed;
        }
        WebView webView = (WebView) view;
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        Document page = PAGES.get(webView);
        if (url == null || page != null && url.equals(page.location())) {
            return changed;
        }
        if (url.startsWith("javascript:")) {
            runScript(webView, url.substring("javascript:".length()), page);
            // The script ran in the page, which stays loaded.
            ReflectionHelpers.setField(shadow, "lastUrl", page == null ? null : page.location());
        } else {
            load(webView, shadow, url);
        }
        return true;
    }

    private static void load(WebView webView, ShadowWebView shadow, String url) {
        WebViewClient client = shadow.getWebViewClient() != null ? shadow.getWebViewClient() : new WebViewClient();
        client.onPageStarted(webView, url, null);
        Document page;
        try {
            page = Jsoup.parse(Jsoup.connect(url).ignoreHttpErrors(true).execute().body(), url);
        } catch (IOException e) {
            PAGES.put(webView, Jsoup.parse("", url));
            client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, String.valueOf(e), url);
            return;
        }
        PAGES.put(webView, page);
        if (shadow.getWebChromeClient() != null) {
            shadow.getWebChromeClient().onProgressChanged(webView, 100);
        }
        client.onPageFinished(webView, url);
    }

    /** The element's text as a browser's innerText gives it: a line for each block. */
    private static String innerText(Element element) {
        final StringBuilder b = new StringBuilder();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    b.append(((TextNode) node).text());
                } else if (node instanceof Element && ((Element) node).isBlock()) {
                    b.append('\n');
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element && ((Element) node).isBlock()) {
                    b.append('\n');
                }
            }
        }, element);
        return b.toString().trim().replaceAll("[ \\t]*\\n\\s*", "\n");
    }

    private static void runScript(WebView webView, String script, Document page) throws Exception {
        Matcher call = CALL.matcher(script);
        Object target = call.find() ? shadowOf(webView).getJavascriptInterface(call.group(1)) : null;
        if (target == null) {
            return;
        }
        String text = "";
        if (page != null) {
            String cls = null;
            for (Matcher m = CLASS.matcher(script); m.find(); ) {
                cls = m.group(1);
            }
            StringBuilder collected = new StringBuilder();
            for (Element e : cls == null ? page.getElementsByTag("body") : page.getElementsByClass(cls)) {
                collected.append(innerText(e));
            }
            text = collected.toString();
        }
        Method method = target.getClass().getMethod(call.group(2), String.class);
        if (method.isAnnotationPresent(JavascriptInterface.class)) {
            method.setAccessible(true);
            method.invoke(target, text);
        }
    }
}
