/*
 * Stand-in for the app's servers (the news server, the article API, Sina's and Eastday's lists,
 * the article pages, the audio API and the headline feed): one small HTTP server on 127.0.0.1 that
 * computes each answer from the request and the data files in stubs/server/data. The app reaches
 * it through the setting news.server (com.elvator.support.Fusion.route).
 */
package com.elvator.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    private static String started;

    private StubServer() {
    }

    /**
     * Starts the server on the port (0 picks a free one) and returns its base URL.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Each API registers its paths here.
        register(server, "/xmly/", new AudioApi());
        register(server, "/dmlive/client/", new NewsServerApi());
        register(server, "/dataapi/articles", new ArticleApi());
        register(server, "/wap_api/layout_col.d.json", new SinaApi());
        register(server, "/wap_api/col_data.d.html", new SinaApi());
        register(server, "/ent/feed.d.json", new SinaApi());
        register(server, "/newspool/topnews", new EastdayApi());
        register(server, "/page/", new PageApi());
        register(server, HeadlineApi.FEED_PATH, new HeadlineApi());
        register(server, HeadlineApi.PAGE_PATH, new HeadlineApi());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * For the tests: starts one server for the whole run and points the app at it.
     */
    public static synchronized String startOnce() throws IOException {
        if (started == null) {
            HttpServer server = start(0);
            started = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("news.server", started);
        }
        return started;
    }

    /**
     * ./start runs it: the port it bound is written to the file named by the first argument.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(0);
        Files.write(Paths.get(args[0]), String.valueOf(server.getAddress().getPort()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The query string's and, for a POST, the form body's parameters.
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A data file of stubs/server/data (the folder can be moved with -Dstub.data).
     */
    static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/server/data"), name)),
                StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void register(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, handler);
    }
}
