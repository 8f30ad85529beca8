/*
 * Stand-in for Eastday's top news (/newspool/topnews): by type (none is the headlines, all topics),
 * size items whose topic the type names in stubs/server/data/eastday.json, that topic first. Each
 * request of a type moves on by size items through the pool, so a refresh brings other news. An
 * unknown type gets an empty list.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class EastdayApi implements HttpHandler {

    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject settings = Articles.settings("eastday.json");
        String type = StubServer.params(exchange).getOrDefault("type", "");
        String topic = settings.getJSONObject("types").getString(type);
        JSONArray data = new JSONArray();
        if (topic != null) {
            List<JSONObject> all = Articles.byTopics(Collections.singleton(topic));
            int size = settings.getIntValue("size");
            int start = requests.computeIfAbsent(type, t -> new AtomicInteger()).getAndIncrement() * size;
            for (int i = 0; i < size; i++) {
                JSONObject article = all.get((start + i) % all.size());
                JSONObject item = new JSONObject(true);
                item.put("title", article.getString("title"));
                item.put("date", Articles.ago(5 + i * settings.getLongValue("minutesApart"), "yyyy-MM-dd HH:mm"));
                item.put("category", type);
                item.put("author_name", article.getString("source"));
                item.put("url", Articles.url(settings.getString("host"), article));
                data.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("stat", data.isEmpty() ? "0" : "1");
        answer.put("data", data);
        StubServer.reply(exchange, answer.toJSONString());
    }
}
