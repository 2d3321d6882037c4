/*
 * Stand-in backend for local runs and tests: a small REST server in the same JVM that answers the
 * calls of com.soltator.retrofit.SoltatorGoRestInterface from its own in-memory Store (seeded from
 * stubs/backend/seed.json, or the file named by -Dsoltator.backend.seed). No remote server is
 * reachable here, so this replaces it. Routes are listed in Routes.
 *
 *   Backend backend = Backend.start();   // loopback, free port; sets -Dsoltator.api.url
 *                                        // (and -Dsoltator.ws.url: the search socket, SearchSocket)
 *   ... backend.url() ...                // e.g. "http://127.0.0.1:41234/"
 *   backend.stop();
 *
 * Every path is served with or without its "v/<version>/" prefix. Answers are JSON in the field
 * names of the app's models (snake_case); errors are {"error": message, "code": code} with the
 * HTTP status. Sign-in is oauth/token (grant_type password, refresh_token, access_token); the
 * token is then sent as "Authorization: Bearer <token>".
 *
 * Payment rule (checkout, Plus, wine club): the card number is read from the payment object
 * ("card_number", "number", "card.number", "last4", else the digits of "stripe_token",
 * "stripe_payment_method_id", "payment_method_id", "token", "google_pay_token"; for a wine club
 * the digits of "setup_intent_id" or the stored card of "payment_id"). A number whose last digit
 * is even is accepted (order Confirmed, subscription active); odd is declined (HTTP 402, code
 * "card_declined"; a wine club subscription gets status issue_payment). A payment with "paypal"
 * and no card waits for confirm_payment (Awaiting_Payment_Auth). Premium stays unpaid (store
 * purchases cannot be linked, gift codes are unknown): only a test's call of Store.grantPremium
 * makes a user premium.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    public static final String SEED_PROPERTY = "soltator.backend.seed";
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Backend running;

    private final Store store;
    private final Routes routes;
    private HttpServer server;
    private ExecutorService executor;
    private SearchSocket searchSocket;

    private Backend(Store store) {
        this.store = store;
        this.routes = new Routes(store);
    }

    /** Starts (or returns the running) server with the seed file of the system property. */
    public static synchronized Backend start() {
        return start(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
    }

    public static synchronized Backend start(String seedPath) {
        if (running != null) {
            return running;
        }
        try {
            Backend backend = new Backend(new Store(JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject()));
            backend.listen();
            running = backend;
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start with seed " + seedPath, e);
        }
    }

    /** The running server, or null. */
    public static synchronized Backend current() {
        return running;
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.createContext("/photos/", this::photo);
        server.start();
        searchSocket = new SearchSocket(store);
        System.setProperty("soltator.api.url", url());
        System.setProperty("soltator.ws.url", searchSocket.url());
        resetClient();
    }

    public synchronized void stop() {
        String url = server != null ? url() : null;
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            try {
                searchSocket.stop();
            } catch (IOException ignored) {
                // already closed
            }
        }
        synchronized (Backend.class) {
            if (running == this) {
                running = null;
                if (url != null && url.equals(System.getProperty("soltator.api.url"))) {
                    System.clearProperty("soltator.api.url");
                    System.clearProperty("soltator.ws.url");
                }
            }
        }
        resetClient();
    }

    /** The base URL, e.g. "http://127.0.0.1:41234/"; only while the server runs. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Lets the app's client re-read the base URL (ApiClient.reset(), when that class is there). */
    private static void resetClient() {
        try {
            Class.forName("com.soltator.retrofit.ApiClient").getMethod("reset").invoke(null);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // no client in this JVM
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement answer;
        try {
            Req req = new Req(exchange, store);
            synchronized (store) {
                req.userId = store.userForToken(req.bearer());
                answer = routes.dispatch(req);
            }
            status = answer == null ? 204 : 200;
        } catch (Http e) {
            status = e.status;
            // The app reads a refusal as {"error": {"code", "message"}} (ErrorResponse).
            JsonObject reason = new JsonObject();
            reason.addProperty("code", e.code);
            reason.addProperty("message", e.getMessage());
            if (e.errors != null) {
                reason.add("errors", e.errors);
            }
            JsonObject error = new JsonObject();
            error.add("error", reason);
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            error.addProperty("code", "server_error");
            answer = error;
        }
        byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The photo sent with a story, a label scan or as a user's picture or background: GET photos/stories/{id}.jpg, photos/labels/{id}.jpg, photos/users/{id}.jpg, photos/backgrounds/{id}.jpg. */
    private void photo(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replaceFirst("\\.jpg$", "");
        byte[] bytes;
        synchronized (store) {
            Map<Long, byte[]> photos = exchange.getRequestURI().getPath().startsWith("/photos/users/") ? store.userPhotos
                    : exchange.getRequestURI().getPath().startsWith("/photos/backgrounds/") ? store.userBackgrounds
                    : exchange.getRequestURI().getPath().startsWith("/photos/labels/") ? store.labelPhotos : store.storyPhotos;
            bytes = id.matches("\\d+") ? photos.get(Long.parseLong(id)) : null;
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server and keeps it up: java ... backend.Backend [seed.json]. */
    public static void main(String[] args) throws InterruptedException {
        Backend backend = args.length > 0 ? start(args[0]) : start();
        System.out.println("backend listening on " + backend.url());
        Thread.currentThread().join();
    }

    /** An answer other than 2xx: the status, a short code and a message. */
    static final class Http extends RuntimeException {
        final int status;
        final String code;
        /** The refused fields, [{"field", "message"}], sent under "errors" beside code and message. */
        final JsonArray errors;

        Http(int status, String code, String message) {
            this(status, code, message, null);
        }

        Http(int status, String code, String message, JsonArray errors) {
            super(message);
            this.status = status;
            this.code = code;
            this.errors = errors;
        }
    }

    /** One request: method, path (without its version prefix), query, form, JSON body, parts. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final HttpExchange exchange;
        JsonElement json = JsonNull.INSTANCE;
        Long userId;

        Req(HttpExchange exchange, Store store) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            String p = raw.replaceAll("^/+", "").replaceAll("/+$", "");
            path = p.replaceFirst("^v/\\d+(\\.\\d+)*/", "");
            decode(exchange.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/")) {
                multipart(body, type);
            } else if (body.length > 0) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = new JsonPrimitive(new String(body, StandardCharsets.UTF_8));
                }
            }
        }

        String bearer() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        /** The signed-in user; 401 when the request carries no valid token. */
        long me() {
            if (userId == null) {
                throw new Http(401, "unauthorized", "sign in first");
            }
            return userId;
        }

        /** A path parameter as a number. */
        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new Http(404, "not_found", name + " " + params.get(name));
            }
        }

        /** The first value of a query, form or JSON-body field under any of these names. */
        String get(String... names) {
            for (String name : names) {
                for (Map<String, List<String>> m : List.of(query, form)) {
                    List<String> v = m.get(name);
                    if (v == null) {
                        v = m.get(name + "[]");
                    }
                    if (v != null && !v.isEmpty()) {
                        return v.get(0);
                    }
                }
                if (json.isJsonObject()) {
                    JsonElement e = Store.path(json.getAsJsonObject(), name);
                    if (e != null && !e.isJsonNull()) {
                        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                    }
                }
            }
            return null;
        }

        Long num(String... names) {
            String v = get(names);
            if (v == null || v.isEmpty()) {
                return null;
            }
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Http(400, "bad_request", names[0] + " is not a number: " + v);
            }
        }

        Double dbl(String... names) {
            String v = get(names);
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        }

        boolean flag(String... names) {
            String v = get(names);
            return v != null && (v.equals("true") || v.equals("1"));
        }

        int count(String name, int fallback) {
            Long v = num(name);
            return v == null ? fallback : v.intValue();
        }

        /** All values of a list query ("ids[]=1&ids[]=2" or "ids=1,2"). */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[] {name + "[]", name}) {
                for (String v : query.getOrDefault(key, Collections.emptyList())) {
                    for (String part : v.split(",")) {
                        if (!part.isEmpty()) {
                            out.add(part);
                        }
                    }
                }
            }
            return out;
        }

        List<Long> ids(String name) {
            List<Long> out = new ArrayList<>();
            for (String v : list(name)) {
                try {
                    out.add(Long.parseLong(v.trim()));
                } catch (NumberFormatException e) {
                    throw new Http(400, "bad_request", name + " holds a non-number: " + v);
                }
            }
            return out;
        }

        /** The JSON body as an object (an empty one when there is none). */
        JsonObject body() {
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        JsonArray bodyArray() {
            return json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        }

        private static void decode(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** Splits a multipart body: text parts go to form, parts with a file name to files. */
        private void multipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (head.contains("filename=")) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    form.computeIfAbsent(name.group(1), x -> new ArrayList<>())
                            .add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
