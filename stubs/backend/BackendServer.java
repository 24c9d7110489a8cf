/*
 * Stand-in for the app's own backend server, which can't be had here (named in README.md, "stubs/").
 * It serves the paths that com.alvarix.network.ApiService names, keeps its data in memory (loaded from
 * stubs/backend/seed.json) and does the work for real: accounts with salted password hashes, tokens,
 * one-time codes, profiles. It answers in the app's protocol: a 200 body is encrypted with EasyAES and,
 * when long, wrapped in the filler characters that unnamed/ResponseDecryptInterceptor cuts out; the
 * x-token / x-refresh-token headers carry the session; an error is {"code", "message"} with that HTTP code.
 * Run alone: see README.md. Tests start it in-process on a free port.
 */
package backend;

import com.alvarix.utils.EasyAES;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** A failed call: the HTTP code and the message the app shows. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a route sees of a call: its fields (query, form or multipart text), JSON body and user. */
    static final class Call {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json;
        JsonObject user;

        String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value.trim();
        }

        String required(String name, String message) {
            String value = field(name);
            if (value.isEmpty()) throw new ApiError(422, message);
            return value;
        }
    }

    interface Route {
        Object handle(Call call);
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String FILLER = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    final Gson gson = new Gson();
    final JsonObject seed;
    final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    /** The last one-time code sent to each user id (a real server sends it by SMS or e-mail). */
    public final Map<Integer, String> sentCodes = new ConcurrentHashMap<>();
    /** Users who asked for a forgotten-password code, and those who then entered it. */
    final Set<Integer> resetRequested = ConcurrentHashMap.newKeySet();
    final Set<Integer> resetVerified = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer server;
    private int nextUserId = 1;

    private BackendServer(int port) throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("alvarix.backend.seed", "stubs/backend/seed.json"))) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        AccountRoutes.register(this);
        OrderHistoryRoutes.register(this);
        DineInRoutes.register(this);
        HomeRoutes.register(this);
        WalletRoutes.register(this);
        ProfileRoutes.register(this);
        PartnerRoutes.register(this);
        PostcodeRoutes.register(this);
        BookingRoutes.register(this);
        OrderRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A route that needs the x-token of a logged-in user. */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that anyone may call. */
    void openRoute(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    synchronized JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId);
        users.put(nextUserId++, user);
        return user;
    }

    JsonObject findUser(String key, String value) {
        for (JsonObject user : users.values()) {
            if (user.has(key) && !user.get(key).isJsonNull() && user.get(key).getAsString().equalsIgnoreCase(value)) {
                return user;
            }
        }
        return null;
    }

    String newCode(JsonObject user) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sentCodes.put(user.get("id").getAsInt(), code);
        return code;
    }

    void checkCode(JsonObject user, String code) {
        if (!code.equals(sentCodes.get(user.get("id").getAsInt()))) throw new ApiError(422, "Invalid verification code");
        sentCodes.remove(user.get("id").getAsInt());
    }

    static String hash(String password, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(JsonObject user, String password) {
        String salt = UUID.randomUUID().toString();
        user.addProperty("salt", salt);
        user.addProperty("password_hash", hash(password, salt));
    }

    boolean passwordMatches(JsonObject user, String password) {
        return user.has("password_hash") && hash(password, user.get("salt").getAsString()).equals(user.get("password_hash").getAsString());
    }

    /** The user as the app sees it: everything but the password fields. */
    JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("salt");
        copy.remove("password_hash");
        return copy;
    }

    // ---------------------------------------------------------------- HTTP and the app's protocol

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> sessionHeaders = new HashMap<>();
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+(api/+)?|/+$", "");
            Route route = routes.get(path);
            if (route == null) throw new ApiError(404, "Unknown path " + path);
            Call call = parse(exchange);
            if (!open.contains(path)) call.user = authenticate(exchange, sessionHeaders);
            Object result = route.handle(call);
            if (result instanceof Session) {
                Session session = (Session) result;
                sessionHeaders.putAll(issueTokens(session.user.get("id").getAsInt()));
                result = view(session.user);
            }
            body = encode(gson.toJson(result));
        } catch (ApiError e) {
            status = e.code;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            body = gson.toJson(error);
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e.getMessage()));
            body = gson.toJson(error);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        sessionHeaders.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A route's answer that starts a session for the user: the body is the user, the headers its tokens. */
    static final class Session {
        final JsonObject user;

        Session(JsonObject user) {
            this.user = user;
        }
    }

    private Map<String, String> issueTokens(int userId) {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(token, userId);
        refreshTokens.put(refresh, userId);
        Map<String, String> headers = new HashMap<>();
        headers.put("x-token", token);
        headers.put("x-refresh-token", refresh);
        return headers;
    }

    /** The x-token's user; an unknown x-token with a known x-refresh-token gets a new pair. */
    private JsonObject authenticate(HttpExchange exchange, Map<String, String> sessionHeaders) {
        String token = exchange.getRequestHeaders().getFirst("x-token");
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            String refresh = exchange.getRequestHeaders().getFirst("x-refresh-token");
            userId = refresh == null ? null : refreshTokens.remove(refresh);
            if (userId != null) sessionHeaders.putAll(issueTokens(userId));
        }
        JsonObject user = userId == null ? null : users.get(userId);
        if (user == null) throw new ApiError(401, "Your session has expired, please log in again");
        return user;
    }

    /** Encrypts a body; a long one gets filler characters at the places the app cuts them out. */
    static String encode(String json) {
        String cipher;
        try {
            cipher = EasyAES.encryptString(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (cipher.length() <= 87) return cipher;
        StringBuilder s = new StringBuilder(cipher);
        s.insert(s.length() - 3, filler(15));
        s.insert(28, filler(7));
        s.insert(22, filler(6));
        s.insert(14, filler(8));
        s.insert(8, filler(7));
        s.insert(0, filler(15));
        return s.toString();
    }

    private static String filler(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append(FILLER.charAt(RANDOM.nextInt(FILLER.length())));
        return s.toString();
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        decodeForm(exchange.getRequestURI().getRawQuery(), call.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return call;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), call.fields);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) call.json = json.getAsJsonObject();
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        }
        return call;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=\"") && !head.contains("filename=\"\"")) {
                call.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }

    JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The named list of records the routes share (restaurants, orders, bookings, …): the seed's copy at first. */
    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, key -> seed.has(key) ? seed.getAsJsonArray(key).deepCopy() : new JsonArray());
    }

    /** The record of a table whose field holds the given value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject record = row.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) return record;
        }
        return null;
    }

    /** A new id for a record of the named table. */
    public synchronized int nextId(String table) {
        int max = nextIds.getOrDefault(table, 0);
        for (JsonElement row : table(table)) {
            JsonObject record = row.getAsJsonObject();
            if (record.has("id") && !record.get("id").isJsonNull()) max = Math.max(max, record.get("id").getAsInt());
        }
        nextIds.put(table, max + 1);
        return max + 1;
    }
}
