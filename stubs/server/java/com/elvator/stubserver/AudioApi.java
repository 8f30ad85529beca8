/*
 * Stand-in for the audio API that the Ximalaya SDK replacement (stubs/java, CommonRequest) asks:
 * an album's tracks in pages of 20, and the audio each track points to, a short tone made here.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /xmly/tracks?album_id=A&amp;page=P&amp;sort=asc|desc answers
 * {"tracks":[{"track_title","track_intro","play_url_64"}...],"total_page","total_count","current_page"}
 * with the tracks of page P (20 a page; none past the last page) of album A from the data file
 * xmly_albums.json, numbered 1..count, in ascending or descending order. Track N is titled
 * "NAME 第N期：TOPIC" (the album's topics in turn) and plays /xmly/audio/A/N.wav on this server.
 * GET /xmly/audio/A/N.wav answers a WAV tone (8 kHz, 16-bit mono): track N sounds at 300 + 20*N Hz
 * for 3, 4 or 5 seconds. Unknown albums and tracks get 404, bad parameters 400, both with
 * {"error_code","error_msg"}.
 */
final class AudioApi implements HttpHandler {

    /** Tracks a page. */
    static final int PAGE_SIZE = 20;
    private static final int SAMPLE_RATE = 8000;
    private static final Pattern AUDIO = Pattern.compile("/xmly/audio/(\\w+)/(\\d+)\\.wav");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher audio = AUDIO.matcher(path);
        if (path.equals("/xmly/tracks")) {
            tracks(exchange, StubServer.params(exchange));
        } else if (audio.matches()) {
            JSONObject album = album(audio.group(1));
            int track = parse(audio.group(2));
            if (album == null || track < 1 || track > album.getIntValue("count")) {
                error(exchange, 404, "no such track: " + path);
            } else {
                StubServer.reply(exchange, 200, "audio/wav", tone(track));
            }
        } else {
            error(exchange, 404, "no such path: " + path);
        }
    }

    private static void tracks(HttpExchange exchange, Map<String, String> params) throws IOException {
        String albumId = params.get("album_id");
        JSONObject album = albumId == null ? null : album(albumId);
        int page = parse(params.getOrDefault("page", "1"));
        String sort = params.getOrDefault("sort", "asc");
        if (album == null) {
            error(exchange, 404, "no such album: " + albumId);
            return;
        }
        if (page < 1 || !sort.equals("asc") && !sort.equals("desc")) {
            error(exchange, 400, "page must be a number from 1 and sort asc or desc");
            return;
        }
        int count = album.getIntValue("count");
        String name = album.getString("name");
        JSONArray topics = album.getJSONArray("topics");
        String host = exchange.getRequestHeaders().getFirst("Host");
        JSONArray tracks = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, count); i++) {
            int n = sort.equals("asc") ? i + 1 : count - i;
            JSONObject track = new JSONObject(true);
            track.put("track_title", name + " 第" + n + "期：" + topics.getString((n - 1) % topics.size()));
            track.put("track_intro", name + "第" + n + "期，共" + count + "期");
            track.put("play_url_64", "http://" + host + "/xmly/audio/" + albumId + "/" + n + ".wav");
            tracks.add(track);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("tracks", tracks);
        answer.put("total_page", (count + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.put("total_count", count);
        answer.put("current_page", page);
        StubServer.reply(exchange, answer.toJSONString());
    }

    /** The album of the data file, or null. */
    private static JSONObject album(String id) throws IOException {
        return JSON.parseObject(StubServer.data("xmly_albums.json")).getJSONObject(id);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JSONObject answer = new JSONObject(true);
        answer.put("error_code", status);
        answer.put("error_msg", message);
        StubServer.reply(exchange, status, "application/json; charset=utf-8",
                answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Track n's tone as a WAV file: a sine of 300 + 20*n Hz lasting 3000 + 1000*((n-1) % 3) ms. */
    static byte[] tone(int n) {
        int samples = SAMPLE_RATE * (3000 + 1000 * ((n - 1) % 3)) / 1000;
        int fade = SAMPLE_RATE / 100;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(2 * SAMPLE_RATE)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            // 10 ms fades at both ends keep the tone free of clicks.
            double gain = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            wav.putShort((short) (12000 * gain * Math.sin(2 * Math.PI * (300 + 20 * n) * i / SAMPLE_RATE)));
        }
        return wav.array();
    }
}
