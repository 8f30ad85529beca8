/*
 * Stand-in for the article pages that the lists hand out (any host, path /page/ID.html): an HTML
 * page with the title as h1 and the article's paragraphs as p elements; 404 for an unknown id.
 */
package com.elvator.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class PageApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject article = Articles.byUrl(exchange.getRequestURI().getPath());
        if (article == null) {
            StubServer.reply(exchange, 404, "text/html; charset=utf-8",
                    "<html><body><h1>404</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(article.getString("title")).append("</title></head><body><h1>")
                .append(article.getString("title")).append("</h1><div class=\"info\">")
                .append(article.getString("source")).append("</div>");
        for (String paragraph : article.getJSONArray("text").toJavaList(String.class)) {
            html.append("<p>").append(paragraph).append("</p>");
        }
        html.append("</body></html>");
        StubServer.reply(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
