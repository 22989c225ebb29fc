/*
 * Stand-in for the grid operator's API server, which can't be had here. It answers the nine paths
 * that LandsnetClient names on 127.0.0.1: the six data paths from the JSON files in stubs/data
 * (edit them to change what the app shows), the news images with one placeholder picture, and the
 * three push paths, whose token and states it keeps per app id. Any other path gets 404.
 *
 * Start: java stubs/server/stub/ApiServer.java PORT   (from the repository's root)
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public static final String API = "/grid/api/v1";

    private static final Path DATA = Paths.get("stubs", "data");
    private static final Pattern DATA_PATH =
            Pattern.compile(API + "/(price/priceinfo|price/keyfigure|news/getnews|news/getinfo|map/mapinfo|map/measurements)/");
    private static final Pattern PUSH_PATH =
            Pattern.compile(API + "/push/(storepush|pushsettings|pushnight)/([^/]+)/([^/]+)");
    private static final Pattern IMAGE_PATH = Pattern.compile("/img/([^/]+)/\\1(|@h|@x|@xx)\\.jpg");

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pushStates = new ConcurrentHashMap<>();
    private final Map<String, Boolean> nightStates = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What LandsnetClient's "landsnet.endpoint" setting should be. */
    public String endpoint() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths asked for so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public String token(String appId) {
        return tokens.get(appId);
    }

    public Boolean pushState(String appId) {
        return pushStates.get(appId);
    }

    public Boolean nightState(String appId) {
        return nightStates.get(appId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Matcher data = DATA_PATH.matcher(path);
        Matcher push = PUSH_PATH.matcher(path);
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (data.matches()) {
            String name = data.group(1).substring(data.group(1).indexOf('/') + 1);
            sendJson(exchange, new String(Files.readAllBytes(DATA.resolve(name + ".json")), StandardCharsets.UTF_8)
                    .replace("{server}", "http://127.0.0.1:" + port()));
        } else if (push.matches()) {
            sendJson(exchange, push(push.group(1), push.group(2), push.group(3)));
        } else if (IMAGE_PATH.matcher(path).matches()) {
            send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve("placeholder.png")));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private String push(String call, String appId, String value) {
        if (call.equals("storepush")) {
            tokens.put(appId, value);
            return "{\"status\":0}";
        }
        if (!value.equals("true") && !value.equals("false")) {
            return "{\"status\":1,\"message\":\"Unknown state: " + value + "\"}";
        }
        (call.equals("pushsettings") ? pushStates : nightStates).put(appId, Boolean.valueOf(value));
        return "{\"status\":0}";
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stand-in API server at " + server.endpoint());
    }
}
