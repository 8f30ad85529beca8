/*
 * Stand-in for the article API (/dataapi/articles) that the source groups (门户网站, 报刊媒体, 自媒体号,
 * 国家机构, 学习强国) list their articles from. Settings in stubs/server/data/articleapi.json: each
 * source (interfaceid) names its site and the topics it leads with.
 *
 * The Authorization header must hold a token that queryNewsMoreTypeToken.do issued: code 1201
 * answers a missing or unknown one, 1202 one older than stub.tokenTtl seconds (default 3600).
 * Else the source's articles (the newest first, hoursApart hours apart) published at or after
 * starttime (yyyy-MM-dd HH:mm:ss) are paged by page and size, with page_count and count. A source
 * that the settings don't list gets the whole pool in its order, with no sourcewebsitename.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ArticleApi implements HttpHandler {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** The tokens issued, with the time each was issued. */
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<String, Long>();

    static String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, System.currentTimeMillis());
        return token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Long issued = token == null ? null : TOKENS.get(token);
        JSONObject answer = new JSONObject(true);
        if (issued == null) {
            answer.put("code", 1201);
            answer.put("msg", "token无效");
        } else if (System.currentTimeMillis() - issued > 1000L * Long.getLong("stub.tokenTtl", 3600)) {
            answer.put("code", 1202);
            answer.put("msg", "token已过期");
        } else if (Articles.toInt(params.get("interfaceid"), -1) < 0) {
            answer.put("code", 1003);
            answer.put("msg", "缺少参数interfaceid");
        } else {
            answer = articles(params);
        }
        StubServer.reply(exchange, answer.toJSONString());
    }

    private static JSONObject articles(Map<String, String> params) throws IOException {
        JSONObject settings = Articles.settings("articleapi.json");
        JSONObject source = settings.getJSONObject("sources").getJSONObject(params.get("interfaceid").trim());
        long since = 0;
        try {
            if (params.get("starttime") != null) {
                since = new SimpleDateFormat(TIME).parse(params.get("starttime")).getTime();
            }
        } catch (ParseException e) {
            // no filter
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        List<JSONObject> all = Articles.byTopics(source == null ? new JSONArray() : source.getJSONArray("topics"));
        for (int i = 0; i < all.size(); i++) {
            // The newest came out three hours ago, each older one hoursApart hours before the last.
            long minutes = 180 + i * 60L * settings.getIntValue("hoursApart");
            if (System.currentTimeMillis() - minutes * 60000L < since) {
                break;
            }
            JSONObject article = all.get(i);
            JSONObject item = new JSONObject(true);
            item.put("id", article.getString("id"));
            item.put("interfaceid", Integer.parseInt(params.get("interfaceid").trim()));
            item.put("title", article.getString("title"));
            item.put("content", Articles.text(article));
            if (source != null) {
                item.put("sourcewebsitename", source.getString("site"));
            }
            item.put("source_url", Articles.url(settings.getString("host"), article));
            item.put("publish_time", Articles.ago(minutes, TIME));
            found.add(item);
        }
        int page = Math.max(1, Articles.toInt(params.get("page"), 1));
        int size = Math.min(100, Math.max(1, Articles.toInt(params.get("size"), 20)));
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("msg", "成功");
        answer.put("page", page);
        answer.put("size", size);
        answer.put("count", found.size());
        answer.put("page_count", (found.size() + size - 1) / size);
        answer.put("data", new JSONArray(new ArrayList<Object>(Articles.page(found, page, size))));
        return answer;
    }
}
