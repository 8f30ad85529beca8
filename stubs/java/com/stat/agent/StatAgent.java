/*
 * Stand-in for outside code: the mobile statistics agent the app reports to (page visits and
 * named events). This stand-in sends nothing anywhere: it writes each report to the Android log
 * and keeps it in memory, where the start and the tests read it with drainRecords().
 */
package com.stat.agent;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics agent. Records are plain strings: "init:&lt;package&gt;",
 * "resume:&lt;activity class&gt;", "pause:&lt;activity class&gt;:&lt;ms shown&gt;" (the time since
 * that activity's last onResume, or -1 when there was none) and "event:&lt;event id&gt;".
 */
public final class StatAgent {

    private static final String TAG = "StatAgent";

    private static final List<String> records = new ArrayList<String>();
    /** Activity class name -> uptime of its last onResume. */
    private static final Map<String, Long> resumedAt = new HashMap<String, Long>();
    private static Context appContext;

    private StatAgent() {
    }

    /** Starts the agent for the app of the given context. */
    public static void init(Context context) {
        synchronized (records) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        record("init:" + context.getPackageName());
    }

    /** A page (activity) comes to the front. */
    public static void onResume(Activity activity) {
        String page = activity.getClass().getName();
        synchronized (records) {
            resumedAt.put(page, SystemClock.uptimeMillis());
        }
        record("resume:" + page);
    }

    /** A page (activity) leaves the front; records how long it was shown. */
    public static void onPause(Activity activity) {
        String page = activity.getClass().getName();
        long shown = -1;
        synchronized (records) {
            Long since = resumedAt.remove(page);
            if (since != null) {
                shown = SystemClock.uptimeMillis() - since;
            }
        }
        record("pause:" + page + ":" + shown);
    }

    /** A named event, e.g. the choice of a news source. */
    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    /** Returns the records since the last call, oldest first, and empties the store. */
    public static List<String> drainRecords() {
        synchronized (records) {
            List<String> out = new ArrayList<String>(records);
            records.clear();
            return out;
        }
    }

    private static void record(String entry) {
        boolean started;
        synchronized (records) {
            records.add(entry);
            started = appContext != null;
        }
        if (started) {
            Log.i(TAG, entry);
        } else {
            Log.w(TAG, entry + " (agent not initialised)");
        }
    }
}
