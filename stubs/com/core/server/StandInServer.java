package com.core.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.lib.http.ModelBridge;
import com.base.lib.logger.ILogger;
import com.igexin.sdk.PushManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import unnamed.ApiRoutes;
import unnamed.ServiceProxy;

/**
 * Stand-in for the app's backend server (and its payment server), which cannot be had here. It
 * is not that server: it is a small working replacement that runs on this machine's loopback
 * address and answers every request path of {@link ApiRoutes} with the envelope the app reads
 * ({@code code} 1 for success, {@code msg}, {@code desc}, {@code data}), from its own in-memory
 * state ({@link ServerState}) seeded from seed.json. The login token comes in the header the
 * client sends ({@link ServiceProxy#TOKEN_HEADER}) or the query parameter "token". It also serves
 * generated placeholder pictures under img/ and the uploaded files under files/, and to the push
 * service stand-in the pushes queued for a client id at {@link PushManager#PULL_PATH}.
 * An order is credited only when the payment service reports it paid at
 * {@link MoneyHandlers#NOTIFY_PATH}, the notify_url of the Alipay order; the Alipay stand-in does
 * that only when a test has made it answer paid.
 */
public final class StandInServer {

    /** An error the server answers with, as envelope code and message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The code of a request without a valid login token. */
    static final int NOT_LOGGED_IN = 1000;

    /** Answers one request path; returns the envelope's data. */
    interface Handler {
        Object handle(Req req);
    }

    /** An uploaded file part. */
    static final class Upload {
        String filename;
        String contentType;
        byte[] bytes;
    }

    /** One request as the handlers see it. */
    static final class Req {
        final ServerState state;
        final JSONObject body;
        final Map<String, Upload> files;
        final String token;

        Req(ServerState state, JSONObject body, Map<String, Upload> files, String token) {
            this.state = state;
            this.body = body;
            this.files = files;
            this.token = token;
        }

        /** The logged-in user. */
        ServerState.User me() {
            Long id = token == null ? null : state.tokens.get(token);
            if (id == null) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            ServerState.User me = state.users.get(id);
            me.lastActive = System.currentTimeMillis();
            return me;
        }

        /** The user named by the first present key. */
        ServerState.User user(String... keys) {
            for (String key : keys) {
                long id = body.getLongValue(key);
                if (id != 0) {
                    ServerState.User user = state.users.get(id);
                    if (user == null) {
                        throw new ApiError(0, "用户不存在");
                    }
                    return user;
                }
            }
            throw new ApiError(0, "缺少用户");
        }

        String str(String key) {
            String value = body.getString(key);
            return value == null ? "" : value.trim();
        }

        int num(String key) {
            return body.getIntValue(key);
        }

        long id(String key) {
            return body.getLongValue(key);
        }

        /** One page of a list, pageIndex counting from 1. */
        <T> List<T> page(List<T> all) {
            int size = num("pageSize") > 0 ? num("pageSize") : 20;
            int from = Math.max(num("pageIndex") - 1, 0) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
        }

        /** Stores an uploaded part and returns its address. */
        String store(Upload upload) {
            String name = state.id() + "-" + (upload.filename == null ? "file" : upload.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
            state.files.put(name, upload.bytes);
            return state.url("files/" + name);
        }
    }

    private static StandInServer running;

    private final HttpServer http;

    private final ExecutorService executor = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "server-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    final ServerState state;

    private final Map<String, Handler> handlers = new HashMap<>();

    private final Map<String, ApiRoutes.Route> routes = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new ServerState("http://127.0.0.1:" + http.getAddress().getPort() + "/", JSON.parseObject(seed()));
        for (ApiRoutes.Route route : ApiRoutes.all()) {
            routes.put(route.path, route);
        }
        AccountHandlers.register(this);
        PeopleHandlers.register(this);
        MomentHandlers.register(this);
        MessageHandlers.register(this);
        MoneyHandlers.register(this);
        RoomHandlers.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /**
     * Starts a server on the loopback port (0 picks a free one), replacing the one this class
     * started before.
     */
    public static synchronized StandInServer start(int port) throws IOException {
        if (running != null) {
            running.stop();
        }
        running = new StandInServer(port);
        ILogger.d("server stand-in on " + running.baseUrl());
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (running == this) {
            running = null;
        }
    }

    public String baseUrl() {
        return state.baseUrl;
    }

    /** The paths of the route table that no handler answers (none when all are served). */
    public List<String> unservedPaths() {
        List<String> missing = new ArrayList<>();
        for (String path : routes.keySet()) {
            if (!handlers.containsKey(path)) {
                missing.add(path);
            }
        }
        return missing;
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private static String seed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        File file = new File(System.getProperty("server.seed", "stubs/com/core/server/seed.json"));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("img/")) {
                reply(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("files/")) {
                byte[] bytes;
                synchronized (state) {
                    bytes = state.files.get(path.substring(6));
                }
                reply(exchange, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
            } else if (path.equals(PushManager.PULL_PATH)) {
                String query = exchange.getRequestURI().getQuery();
                String json;
                synchronized (state) {
                    json = JSON.toJSONString(state.takePushes(query != null && query.startsWith("cid=") ? query.substring(4) : ""));
                }
                reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(MoneyHandlers.NOTIFY_PATH) && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                boolean settled;
                synchronized (state) {
                    settled = MoneyHandlers.settle(state, form.get("out_trade_no"), form.get("trade_status"));
                }
                reply(exchange, 200, "text/plain", (settled ? "success" : "failure").getBytes(StandardCharsets.UTF_8));
            } else if (!routes.containsKey(path) || !"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = answer(path, exchange);
                reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            ILogger.e("server stand-in: " + e);
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject body = new JSONObject();
        Map<String, Upload> files = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9), body, files);
        } else if (raw.length > 0) {
            body = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        }
        String token = exchange.getRequestHeaders().getFirst(ServiceProxy.TOKEN_HEADER);
        String query = exchange.getRequestURI().getQuery();
        if ((token == null || token.isEmpty()) && query != null && query.startsWith("token=")) {
            token = query.substring(6);
        }
        JSONObject envelope = new JSONObject();
        Handler handler = handlers.get(path);
        try {
            Object data;
            synchronized (state) {
                data = handler.handle(new Req(state, body, files, token));
            }
            Type replyType = routes.get(path).replyType;
            boolean bare = !(replyType instanceof ParameterizedType
                    && ((ParameterizedType) replyType).getRawType() == ModelBridge.class);
            if (bare) {
                return JSON.toJSONString(data);
            }
            envelope.put("code", 1);
            envelope.put("msg", "success");
            envelope.put("desc", "");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("desc", e.getMessage());
        } catch (RuntimeException e) {
            // A request without the fields its path needs.
            ILogger.e("server stand-in " + path + ": " + e);
            envelope.put("code", 0);
            envelope.put("msg", "请求参数错误");
            envelope.put("desc", String.valueOf(e));
        }
        return envelope.toJSONString();
    }

    private static void multipart(byte[] raw, String boundary, JSONObject fields, Map<String, Upload> files) {
        byte[] marker = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, marker, 0);
        while (at >= 0) {
            int start = at + marker.length + 2;
            int next = indexOf(raw, marker, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(raw, start, split - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, split + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.filename = filename;
                upload.bytes = content;
                int typeAt = headers.toLowerCase().indexOf("content-type:");
                upload.contentType = typeAt < 0 ? "" : headers.substring(typeAt + 13).split("\r\n")[0].trim();
                files.put(name, upload);
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 96x96 placeholder picture, a gradient in a colour taken from the name. */
    static byte[] png(String name) throws IOException {
        int size = 96;
        int rgb = name.hashCode() | 0x404040;
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            rows[i++] = 0;
            for (int x = 0; x < size; x++) {
                int shade = 128 + (x + y) * 127 / (2 * size);
                rows[i++] = (byte) (((rgb >> 16) & 0xFF) * shade / 255);
                rows[i++] = (byte) (((rgb >> 8) & 0xFF) * shade / 255);
                rows[i++] = (byte) ((rgb & 0xFF) * shade / 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(int32(data.length));
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
