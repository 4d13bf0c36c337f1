// Part of the stand-in shop server for tests and local runs.
package shopserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the shop's REST routes under /api/, stored files under /storage/, and socket.io chat
 * events, all on 127.0.0.1.
 */
public final class ShopServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final SocketIOServer socket;
    private final ExecutorService executor;
    private final Shop shop;
    private final int socketPort;

    private ShopServer(HttpServer http, SocketIOServer socket, ExecutorService executor, Shop shop, int socketPort) {
        this.http = http;
        this.socket = socket;
        this.executor = executor;
        this.shop = shop;
        this.socketPort = socketPort;
    }

    /** Starts both servers; a port of 0 picks a free port. */
    public static ShopServer start(int apiPort, int socketPort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        if (socketPort == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, local)) {
                socketPort = probe.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer socket = new SocketIOServer(config);
        HttpServer http = HttpServer.create(new InetSocketAddress(local, apiPort), 0);
        Path seed = Paths.get(System.getProperty("shopserver.seed", "stubs/server/seed.json"));
        Shop shop;
        try {
            socket.start();
            shop = new Shop(seed, "http://127.0.0.1:" + http.getAddress().getPort(),
                    (event, payload) -> socket.getBroadcastOperations().sendEvent(event, payload));
        } catch (Exception e) {
            http.stop(0);
            socket.stop();
            throw new IOException("Unable to start the shop server", e);
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        ShopServer server = new ShopServer(http, socket, executor, shop, socketPort);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort + "/";
    }

    public void stop() {
        http.stop(0);
        socket.stop();
        executor.shutdownNow();
        File[] files = shop.storage.toFile().listFiles();
        for (File file : files == null ? new File[0] : files)
            file.delete();
        shop.storage.toFile().delete();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("API " + server.apiUrl());
        System.out.println("Socket " + server.socketUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (method.equals("GET") && path.startsWith("/storage/")) {
                serveFile(exchange, path.substring(9));
            } else if (path.startsWith("/api/")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                type = type == null ? "" : type.toLowerCase();
                Map<String, String> params = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                if (type.startsWith("application/x-www-form-urlencoded"))
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                JsonObject json = new JsonObject();
                if (type.startsWith("application/json") && body.length > 0) {
                    JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    if (parsed.isJsonObject())
                        json = parsed.getAsJsonObject();
                }
                Map<String, Multipart> parts = type.startsWith("multipart/form-data")
                        ? Multipart.parse(body, exchange.getRequestHeaders().getFirst("Content-Type")) : Collections.emptyMap();
                Shop.Reply reply;
                synchronized (shop) {
                    reply = shop.handle(method, path.substring(5), params, json, parts, exchange.getRequestHeaders().getFirst("Authorization"));
                }
                if (reply.authorization != null)
                    exchange.getResponseHeaders().set("Authorization", reply.authorization);
                send(exchange, reply.code, reply.body);
            } else {
                send(exchange, 404, message("Not found."));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, message(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = null;
        if (name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
            file = Files.exists(shop.storage.resolve(name)) ? shop.storage.resolve(name) : shop.pictures.resolve(name);
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, message("Not found."));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif" : lower.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        byte[] data = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] data = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
