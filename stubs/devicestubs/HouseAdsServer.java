// Stand-in for the maker's house-ads server (not served), which rentcomps' LogicalAds asks through
// MyAdsApi and RetrofitClient: a plain HTTP server on loopback. GET apps?package=..&lang=.. answers
// the JSON array of apps read from a data file (by default stubs/devicestubs/house_ads.json);
// POST click (form fields package and appId) is recorded in memory. start() also points
// RetrofitClient's setting (system property "myads.baseUrl") at it. By hand:
//   java stubs/devicestubs/HouseAdsServer.java [port, 8089 = RetrofitClient's default] [data file]
package devicestubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseAdsServer {

    public static final String DEFAULT_DATA = "stubs/devicestubs/house_ads.json";

    private final HttpServer server;
    private final Path data;
    private final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<>());

    private HouseAdsServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps", this::apps);
        server.createContext("/click", this::click);
        server.start();
    }

    /** Starts on a free port with the default data file. */
    public static HouseAdsServer start() throws IOException {
        return start(0, Paths.get(DEFAULT_DATA));
    }

    public static HouseAdsServer start(int port, Path data) throws IOException {
        HouseAdsServer s = new HouseAdsServer(port, data);
        System.setProperty("myads.baseUrl", s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The clicks reported so far, each with its form fields (package, appId). */
    public List<Map<String, String>> clicks() {
        synchronized (clicks) {
            return new ArrayList<>(clicks);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void apps(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        answer(exchange, 200, Files.readAllBytes(data));
    }

    private void click(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, new byte[0]);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        clicks.add(fields);
        answer(exchange, 200, new byte[0]);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        HouseAdsServer s = start(port, file);
        System.out.println("house-ads server at " + s.baseUrl() + " serving " + file);
    }
}
