// Stand-in for the SDK's servers (ad config, ad load, event upload, news, media files): a JDK HTTP server on 127.0.0.1
// answering from stubs/data/ (media the build makes: target/media/) and recording every request.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

public class StubServer {
    static final File DATA = new File("stubs/data");

    /** A request as the server got it: method, and query and form parameters together. */
    public static class Request {
        public final String method;
        public final Map<String, String> params;

        Request(String method, Map<String, String> params) {
            this.method = method;
            this.params = params;
        }
    }

    /** Answers a route's JSON, or null for a server error. */
    interface Route {
        String answer(Map<String, String> params);
    }

    /** Set by a test: the events endpoint then answers 500. */
    public volatile boolean failEvents;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject ads;
    private final JsonObject configs;
    private final JsonObject news;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, List<Request>> requests = new ConcurrentHashMap<>();

    private StubServer(HttpServer server) throws IOException {
        this.server = server;
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ads = JsonParser.parseString(Files.readString(new File(DATA, "ads.json").toPath())).getAsJsonObject();
        configs = JsonParser.parseString(Files.readString(new File(DATA, "config.json").toPath())).getAsJsonObject();
        news = JsonParser.parseString(Files.readString(new File(DATA, "news.json").toPath())).getAsJsonObject();
        routes.put("/api/android/v1/config", this::config);
        routes.put("/api/android/v2/adload", this::adload);
        routes.put("/api/android/v1/events", params -> failEvents ? null : "{\"code\":200,\"msg\":\"ok\"}");
        routes.put("/api/v2/getType", params -> news(params, "types"));
        routes.put("/api/v2/getNews", params -> news(params, "news/" + params.get("type_id")));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port, waiting up to 10 s while another run holds the port. */
    public static StubServer start(int port) throws IOException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                return new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                LockSupport.parkNanos(200_000_000L);
            }
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The requests received on a path, oldest first. */
    public List<Request> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, List.of()));
    }

    /** The ads held for the request's ad_type and ad_id (none: an empty list). */
    private String adload(Map<String, String> params) {
        JsonElement held = ads.get(params.get("ad_type") + "/" + params.get("ad_id"));
        JsonObject data = new JsonObject();
        data.addProperty("zjad_id", params.get("zjad_id"));
        data.addProperty("trade_id", UUID.randomUUID().toString());
        data.add("ads", held == null ? new JsonArray() : held);
        return envelope(200, "", data);
    }

    /** The ad config held for the request's app_id: its platforms and positions (none: code 404). */
    private String config(Map<String, String> params) {
        JsonElement held = configs.get(params.get("app_id"));
        return held == null ? envelope(404, "unknown app", null) : envelope(200, "", held);
    }

    /** The news held for the request's app_id under key: its categories, or a category's news (none: code 404). */
    private String news(Map<String, String> params, String key) {
        JsonElement app = news.get(params.getOrDefault("app_id", ""));
        JsonElement held = app == null ? null : app.getAsJsonObject().get(key);
        return held == null ? envelope(404, "no news", null) : envelope(200, "", held);
    }

    /** The answer's JSON, its media addresses made absolute. */
    private String envelope(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer.toString().replace("\"/media/", "\"" + base + "/media/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        requests.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(new Request(exchange.getRequestMethod(), params));

        Route route = routes.get(path);
        File media = new File(DATA, path).isFile() ? new File(DATA, path) : new File("target", path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (route != null) {
            String json = route.answer(params);
            if (json == null) status = 500;
            body = (json == null ? "{\"code\":500,\"msg\":\"server error\"}" : json).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/media/") && media.isFile()) {
            String guessed = URLConnection.guessContentTypeFromName(media.getName());
            type = guessed == null ? "application/octet-stream" : guessed;
            body = Files.readAllBytes(media.toPath());
        } else {
            status = 404;
            body = "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The README's start command: serves until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server on " + server.base);
    }
}
