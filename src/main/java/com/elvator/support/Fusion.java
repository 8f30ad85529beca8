package com.elvator.support;

import android.os.Handler;
import android.os.Looper;

import com.elvator.common.SpeechManager;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Small helpers shared by the screens: emptiness checks, number parsing and speech that is
 * always handed to the main thread.
 */
public final class Fusion {
    private Fusion() {
    }

    /**
     * The one setting that points the app's servers elsewhere: with the system property
     * news.server (e.g. http://127.0.0.1:8090) set, a request's scheme, host and port are replaced
     * by it; unset, the URL stays as written.
     */
    public static String route(String url) {
        String server = System.getProperty("news.server");
        if (isEmpty(server) || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        return server + (end < 0 ? "" : url.substring(end));
    }

    /**
     * Null, empty and blank strings are empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Null is empty; strings, collections, maps and arrays are checked by their content, and any
     * other object is not empty.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return isEmpty(o.toString());
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    /**
     * Returns the number in the text, or def when the text is no whole number.
     */
    public static int toInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Queues the text after what is being spoken.
     */
    public static void syncTTS(final String text) {
        if (isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SpeechManager.getInstance().speak(text);
            }
        });
    }

    /**
     * Stops what is being spoken and speaks the text at once.
     */
    public static void syncForceTTS(final String text) {
        if (isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SpeechManager.getInstance().speakNow(text);
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
