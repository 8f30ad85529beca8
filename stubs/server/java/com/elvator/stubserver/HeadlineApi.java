/*
 * Stand-in for the headline feed that NewsLoader asks (GET /api/news/feed/?category=..&count=..
 * with max_behot_time for the next, older page or min_behot_time for newer items), and for the
 * article pages its items link to (/page/hl-<id>.html). The items are the channels' articles and
 * the jokes of data/headlines.json; the category __all__ (推荐), and any category that the data
 * doesn't hold, gives every channel's articles. The data's times are moved as a whole so that its
 * newest item is two minutes old when the server starts.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HeadlineApi implements HttpHandler {

    static final String FEED_PATH = "/api/news/feed/";
    static final String PAGE_PATH = "/page/hl-";
    private static final String ALL = "__all__";
    private static final String JOKES = "essay_joke";
    private static final String PAGE_URL = "http://203.0.113.20" + PAGE_PATH;

    /** Category key to its items. */
    private final JSONObject data;

    HeadlineApi() throws IOException {
        data = JSON.parseObject(StubServer.data("headlines.json"));
        long newest = 0;
        for (String category : data.keySet()) {
            for (JSONObject item : items(category)) {
                newest = Math.max(newest, item.getLongValue("behot_time"));
            }
        }
        long shift = System.currentTimeMillis() / 1000 - 120 - newest;
        for (String category : data.keySet()) {
            for (JSONObject item : items(category)) {
                item.put("behot_time", item.getLongValue("behot_time") + shift);
                item.put("publish_time", item.getLongValue("publish_time") + shift);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(PAGE_PATH)) {
            page(exchange, path.substring(PAGE_PATH.length()).replaceFirst("\\.html$", ""));
            return;
        }
        Map<String, String> params = StubServer.params(exchange);
        String category = params.get("category");
        JSONObject answer = new JSONObject(true);
        if (category == null || category.isEmpty()) {
            answer.put("message", "error");
            answer.put("data", new JSONArray());
            StubServer.reply(exchange, answer.toJSONString());
            return;
        }
        long max = number(params.get("max_behot_time"), 0);
        long min = number(params.get("min_behot_time"), 0);
        long count = Math.max(1, Math.min(50, number(params.get("count"), 20)));
        JSONArray page = new JSONArray();
        for (JSONObject item : items(category)) {
            long time = item.getLongValue("behot_time");
            if ((max <= 0 || time < max) && (min <= 0 || time > min) && page.size() < count) {
                page.add(JOKES.equals(category) ? joke(item) : article(item));
            }
        }
        answer.put("message", "success");
        answer.put("data", page);
        StubServer.reply(exchange, answer.toJSONString());
    }

    /** The category's items newest first: __all__, or a category the data lacks, merges the channels' articles. */
    private List<JSONObject> items(String category) {
        if (!data.containsKey(category)) {
            category = ALL;
        }
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (String key : data.keySet()) {
            if (key.equals(category) || ALL.equals(category) && !JOKES.equals(key)) {
                JSONArray list = data.getJSONArray(key);
                for (int i = 0; i < list.size(); i++) {
                    items.add(list.getJSONObject(i));
                }
            }
        }
        items.sort((a, b) -> Long.compare(b.getLongValue("behot_time"), a.getLongValue("behot_time")));
        return items;
    }

    private static JSONObject article(JSONObject item) {
        JSONObject o = new JSONObject(true);
        o.put("title", item.getString("title"));
        o.put("article_url", PAGE_URL + item.getString("id") + ".html?from=feed");
        o.put("source", item.getString("source"));
        o.put("abstract", item.getString("abstract"));
        for (String key : new String[] { "publish_time", "behot_time", "digg_count", "bury_count", "comment_count" }) {
            o.put(key, item.getLongValue(key));
        }
        o.put("tip", 0);
        return o;
    }

    private static JSONObject joke(JSONObject item) {
        JSONObject o = new JSONObject(true);
        o.put("content", item.getString("content"));
        o.put("publish_time", item.getLongValue("publish_time"));
        o.put("behot_time", item.getLongValue("behot_time"));
        return o;
    }

    /** The article's page: its title, then its abstract, one sentence a paragraph. */
    private void page(HttpExchange exchange, String id) throws IOException {
        for (JSONObject item : items(ALL)) {
            if (item.getString("id").equals(id)) {
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(item.getString("title")).append("</title></head><body><h1>")
                        .append(item.getString("title")).append("</h1>");
                for (String sentence : item.getString("abstract").split("(?<=。)")) {
                    html.append("<p>").append(sentence).append("</p>");
                }
                StubServer.reply(exchange, 200, "text/html; charset=utf-8",
                        html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        StubServer.reply(exchange, 404, "text/plain; charset=utf-8", "no such page".getBytes(StandardCharsets.UTF_8));
    }

    private static long number(String value, long otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
