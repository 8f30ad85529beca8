/*
 * Stand-in for Sina's channel lists: /wap_api/layout_col.d.json and /wap_api/col_data.d.html answer
 * in the result/status/data/list shape (status code 0 is success), /ent/feed.d.json in the
 * status/data shape (status 1 is success). Settings in stubs/server/data/sina.json: the topic of
 * each known column (col may list several, comma-separated; the first known one counts).
 * A channel holds the whole article pool, its topic first, paged by page and show_num; a page past
 * the end is an empty list.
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

public final class SinaApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        JSONObject settings = Articles.settings("sina.json");
        String topic = null;
        for (String col : String.valueOf(params.get("col")).split(",")) {
            if (topic == null) {
                topic = settings.getJSONObject("channels").getString(col.trim());
            }
        }
        boolean feed = exchange.getRequestURI().getPath().endsWith("/feed.d.json");
        int page = Math.max(1, Articles.toInt(params.get("page"), 1));
        int size = Math.max(1, Articles.toInt(params.get("show_num"), feed ? 10 : 30));
        JSONArray list = new JSONArray();
        if (topic != null) {
            List<JSONObject> all = Articles.byTopics(Collections.singleton(topic));
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JSONObject article = all.get(i);
                long minutes = 10 + i * settings.getLongValue("minutesApart");
                JSONObject item = new JSONObject(true);
                item.put("title", article.getString("title"));
                item.put("source", article.getString("source"));
                if (feed) {
                    item.put("date", Articles.ago(minutes, "MM-dd HH:mm"));
                    item.put("news_date", Articles.ago(minutes, "yyyy-MM-dd HH:mm:ss"));
                    item.put("link", Articles.url(settings.getString("host"), article));
                } else {
                    item.put("cTime", Articles.ago(minutes, "MM-dd HH:mm"));
                    item.put("cdateTime", Articles.ago(minutes, "yyyy-MM-dd HH:mm:ss"));
                    item.put("URL", Articles.url(settings.getString("host"), article));
                }
                list.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        if (feed) {
            answer.put("status", topic == null ? 0 : 1);
            answer.put("data", list);
        } else {
            JSONObject status = new JSONObject(true);
            status.put("code", topic == null ? 1 : 0);
            status.put("msg", topic == null ? "栏目不存在" : "succ");
            JSONObject data = new JSONObject(true);
            data.put("page", page);
            data.put("list", list);
            JSONObject result = new JSONObject(true);
            result.put("status", status);
            result.put("data", data);
            answer.put("result", result);
        }
        StubServer.reply(exchange, answer.toJSONString());
    }
}
