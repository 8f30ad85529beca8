package com.elvator.support;

/**
 * Debug logging over android.util.Log. A null message is logged as "null".
 */
public final class Log {
    private static final String TAG = "support";

    private Log() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
