/*
 * Stand-in for outside code: the request entry point of the Ximalaya open SDK
 * (com.ximalaya.ting.android.opensdk), replaced here by a small working client of the local audio
 * server (a stand-in server on this machine, written separately).
 *
 * Server: the SDK's address http://127.0.0.1:8090, routed like the app's other servers through
 * com.elvator.support.Fusion.route, so the one setting news.server (system property) points it at
 * the stub server; unset, the address stays. setUseHttps is recorded only (the local server speaks
 * plain HTTP, and news.server brings its own scheme).
 *
 * getTracks(params, cb): GET <base>/xmly/tracks?<params>, the params URL-encoded (UTF-8) as the
 * query string, e.g. ?album_id=12580785&page=1&sort=asc. Answers:
 *   200 {"tracks":[{"track_title":"..","track_intro":"..","play_url_64":"http://.."}, ...],
 *        "total_page":N,"total_count":N,"current_page":N}
 *       -> cb.onSuccess(TrackList); a page past the last one has "tracks":[].
 *   any status {"error_code":N,"error_msg":".."} -> cb.onError(N, msg).
 *   other non-200 status -> cb.onError(status, "HTTP <status>").
 * Other failures: 601 no connection or I/O error, 602 an answer that is not that JSON,
 * 603 getTracks before init. The callback always runs on the main thread.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.support.Fusion;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Singleton client of the audio server; the API calls are static, as the app calls them. */
public final class CommonRequest {

    private static final String TAG = "CommonRequest";

    /** The audio server as the SDK knows it; news.server replaces it (Fusion.route). */
    private static final String SERVER = "http://127.0.0.1:8090";

    private static final int ERROR_NETWORK = 601;
    private static final int ERROR_BAD_ANSWER = 602;
    private static final int ERROR_NOT_INITIALISED = 603;

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    private static final CommonRequest instance = new CommonRequest();

    /** Requests run here, several at once (a list page and the player's next page may overlap). */
    private static final ExecutorService network = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "CommonRequest-http");
            t.setDaemon(true);
            return t;
        }
    });

    private Context context;
    private String appSecret;
    private boolean useHttps;

    private CommonRequest() {
    }

    /** The one instance (the SDK's own spelling). */
    public static CommonRequest getInstanse() {
        return instance;
    }

    /** Must run before any request. The secret is kept but not sent: the local server needs none. */
    public synchronized void init(Context context, String appSecret) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appSecret = appSecret;
    }

    /** Recorded only: the scheme comes from the server address (see the top of this file). */
    public synchronized void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    private synchronized boolean isInitialised() {
        return context != null && appSecret != null;
    }

    /**
     * One page of an album's tracks. params: album_id, page (from 1), sort ("asc"/"desc"), and
     * whatever else the server takes. The map is copied at once, so the caller may change it
     * afterwards. Looked up by reflection as getTracks(Map, IDataCallBack).
     */
    public static void getTracks(Map<String, String> params, final IDataCallBack<TrackList> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!instance.isInitialised()) {
            deliverError(main, callback, ERROR_NOT_INITIALISED, "CommonRequest.init has not been called");
            return;
        }
        final String url;
        try {
            url = Fusion.route(SERVER + "/xmly/tracks" + queryString(params));
        } catch (UnsupportedEncodingException e) {
            deliverError(main, callback, ERROR_BAD_ANSWER, e.toString());
            return;
        }
        network.execute(new Runnable() {
            @Override
            public void run() {
                fetch(main, url, callback);
            }
        });
    }

    /** Runs on a network thread. */
    private static void fetch(Handler main, String url, final IDataCallBack<TrackList> callback) {
        int status;
        String body;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestProperty("Accept", "application/json");
            status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            body = in != null ? readAll(in) : "";
        } catch (IOException e) {
            Log.w(TAG, "GET " + url + " failed", e);
            deliverError(main, callback, ERROR_NETWORK, "network error: " + e.getMessage());
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        JSONObject answer = null;
        try {
            Object parsed = JSON.parse(body);
            if (parsed instanceof JSONObject) {
                answer = (JSONObject) parsed;
            }
        } catch (RuntimeException e) {
            // Not JSON: judged below by the status.
        }
        if (answer != null && answer.containsKey("error_code")) {
            String msg = answer.getString("error_msg");
            deliverError(main, callback, answer.getIntValue("error_code"), msg != null ? msg : "error");
            return;
        }
        if (status != HttpURLConnection.HTTP_OK) {
            deliverError(main, callback, status, "HTTP " + status);
            return;
        }
        if (answer == null) {
            deliverError(main, callback, ERROR_BAD_ANSWER, "answer is not a JSON object");
            return;
        }
        final TrackList result;
        try {
            result = answer.toJavaObject(TrackList.class);
        } catch (RuntimeException e) {
            deliverError(main, callback, ERROR_BAD_ANSWER, "bad answer: " + e.getMessage());
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void deliverError(Handler main, final IDataCallBack<?> callback, final int code,
            final String message) {
        Log.w(TAG, "error " + code + ": " + message);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, message);
            }
        });
    }

    /** "?k=v&k2=v2" in key order, or "" for no params; null values are left out. */
    private static String queryString(Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            sb.append(sb.length() == 0 ? '?' : '&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
