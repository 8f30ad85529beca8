/*
 * The article pool shared by the stand-ins of the news lists (stubs/server/data/articles.json):
 * every list they hand out is drawn from it, and every article page or text is one of its
 * articles. Also reads the small JSON settings files of the APIs.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Articles {

    private static final Pattern PAGE = Pattern.compile("/page/(\\w+)\\.html$");
    private static final Map<String, Object> FILES = new ConcurrentHashMap<String, Object>();

    private Articles() {
    }

    /**
     * A data file parsed as JSON (read once).
     */
    static Object file(String name) throws IOException {
        Object parsed = FILES.get(name);
        if (parsed == null) {
            parsed = JSON.parse(StubServer.data(name));
            FILES.put(name, parsed);
        }
        return parsed;
    }

    static JSONObject settings(String name) throws IOException {
        return (JSONObject) file(name);
    }

    /**
     * The pool with the articles of the topics first (in the pool's order), then all the others;
     * with no topics, the pool as it is.
     */
    static List<JSONObject> byTopics(Collection<?> topics) throws IOException {
        List<JSONObject> first = new ArrayList<JSONObject>();
        List<JSONObject> rest = new ArrayList<JSONObject>();
        for (Object o : (JSONArray) file("articles.json")) {
            JSONObject article = (JSONObject) o;
            (topics.contains(article.getString("topic")) ? first : rest).add(article);
        }
        first.addAll(rest);
        return first;
    }

    /**
     * The article whose page the URL names (.../page/ID.html), or null.
     */
    static JSONObject byUrl(String url) throws IOException {
        Matcher m = PAGE.matcher(url == null ? "" : url);
        if (m.find()) {
            for (Object o : (JSONArray) file("articles.json")) {
                if (m.group(1).equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /**
     * The article's paragraphs, one a line.
     */
    static String text(JSONObject article) {
        return String.join("\n", article.getJSONArray("text").toJavaList(String.class));
    }

    static String url(String host, JSONObject article) {
        return host + "/page/" + article.getString("id") + ".html";
    }

    /**
     * The time that lies the given minutes before now, in the pattern.
     */
    static String ago(long minutes, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    /**
     * The items of the 1-based page of the given size.
     */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
