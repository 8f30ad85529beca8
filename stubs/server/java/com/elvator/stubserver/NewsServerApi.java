/*
 * Stand-in for the news server (/dmlive/client/*.do) that the Tencent, iFeng and Huanqiu lists and
 * the article API's token come from. Settings in stubs/server/data/newsserver.json.
 *
 * - queryNewsMainCategory.do (header methodType): the categories of that source.
 * - queryNewsSourcelist.do (headers id, page, param1): one page of the category's articles; the
 *   page object carries hasNext and the next param1 (the last item's id), which page 2 and on must
 *   send back: the next page starts after that item.
 * - querySourceDetail.do (form method, requestUrl): the article's text as one LiveUrlData "txt".
 * - queryNewsMoreTypeToken.do: issues a token for the article API (see ArticleApi).
 * Answers have code 200 and items (or object); any other code carries the reason in result.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NewsServerApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        // The app sends some requests' values as headers and others as form fields.
        for (String name : new String[] { "methodType", "id", "page", "param1" }) {
            String header = exchange.getRequestHeaders().getFirst(name);
            if (header != null) {
                params.put(name, header);
            }
        }
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        JSONObject answer;
        switch (call) {
        case "queryNewsMainCategory.do":
            answer = categories(params.get("methodType"));
            break;
        case "queryNewsSourcelist.do":
            answer = sourceList(Articles.toInt(params.get("id"), -1), Articles.toInt(params.get("page"), 1),
                    params.get("param1"));
            break;
        case "querySourceDetail.do":
            answer = detail(params.get("method"), params.get("requestUrl"));
            break;
        case "queryNewsMoreTypeToken.do":
            answer = ok();
            answer.put("object", ArticleApi.issueToken());
            break;
        default:
            StubServer.reply(exchange, 404, "text/plain; charset=utf-8", "no such call".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.reply(exchange, answer.toJSONString());
    }

    private static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("result", "成功");
        return answer;
    }

    private static JSONObject fail(int code, String result) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("result", result);
        return answer;
    }

    private static JSONObject server(String methodType) throws IOException {
        return methodType == null ? null : Articles.settings("newsserver.json").getJSONObject("servers").getJSONObject(methodType);
    }

    private static JSONObject categories(String methodType) throws IOException {
        JSONObject server = server(methodType);
        if (server == null) {
            return fail(1003, "不支持的新闻来源");
        }
        JSONArray items = new JSONArray();
        for (Object o : server.getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("id", category.getIntValue("id"));
            item.put("title", category.getString("title"));
            item.put("methodType", methodType);
            item.put("lv", 1);
            item.put("preId", 0);
            item.put("finalType", "list");
            items.add(item);
        }
        JSONObject answer = ok();
        answer.put("items", items);
        return answer;
    }

    private static JSONObject sourceList(int id, int page, String param1) throws IOException {
        JSONObject settings = Articles.settings("newsserver.json");
        JSONObject category = null;
        String host = null;
        for (Object server : settings.getJSONObject("servers").values()) {
            for (Object o : ((JSONObject) server).getJSONArray("categories")) {
                if (((JSONObject) o).getIntValue("id") == id) {
                    category = (JSONObject) o;
                    host = ((JSONObject) server).getString("host");
                }
            }
        }
        if (category == null) {
            return fail(1003, "没有这个分类");
        }
        List<JSONObject> all = Articles.byTopics(Collections.singleton(category.getString("topic")));
        all = all.subList(0, Math.min(all.size(), settings.getIntValue("total")));
        int start = 0;
        if (page > 1) {
            // Page 2 and on continue after the item that param1 names.
            start = -1;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getString("id").equals(param1)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                return fail(1003, "翻页参数无效");
            }
        }
        int size = settings.getIntValue("pageSize");
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            JSONObject article = all.get(i);
            JSONObject item = new JSONObject(true);
            item.put("id", article.getString("id"));
            item.put("title", article.getString("title"));
            item.put("desc", article.getString("source") + " "
                    + Articles.ago(60L * settings.getIntValue("hoursApart") * (i + 1), "MM-dd HH:mm"));
            item.put("requestUrl", Articles.url(host, article));
            item.put("flag", "txt");
            items.add(item);
        }
        JSONObject pagination = new JSONObject(true);
        pagination.put("page", page);
        pagination.put("pageSize", size);
        pagination.put("total", all.size());
        pagination.put("hasNext", start + size < all.size());
        pagination.put("hasPrev", page > 1);
        pagination.put("param1", items.isEmpty() ? param1 : items.get(items.size() - 1).getString("id"));
        JSONObject answer = ok();
        answer.put("items", items);
        answer.put("page", pagination);
        return answer;
    }

    private static JSONObject detail(String method, String requestUrl) throws IOException {
        JSONObject server = server(method);
        if (server == null || requestUrl == null || !requestUrl.startsWith(server.getString("host"))) {
            return fail(1003, "来源与地址不符");
        }
        JSONObject article = Articles.byUrl(requestUrl);
        if (article == null) {
            return fail(1004, "没有找到这条新闻");
        }
        JSONObject data = new JSONObject(true);
        data.put("url", Articles.text(article));
        data.put("type", "txt");
        JSONObject answer = ok();
        answer.put("items", Collections.singletonList(data));
        return answer;
    }
}
