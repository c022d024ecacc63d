// Stand-in for the app's own server (the site's HTTP API), for runs and tests on this machine: a small
// HTTP server on 127.0.0.1 with in-memory state. It answers only the paths that the app's jobs call, in
// the app's envelope {ret, text, data}, computed from the request and the stored state.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class AppServer {

    /** The port that the app's `host` setting names (the build's server.port, 18080 unless set otherwise). */
    public static final int PORT = Integer.getInteger("server.port", 18080);

    /** One path's handler: the answer's data, or an ApiError for another ret. */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** A ret other than 0, with its text. */
    public static final class ApiError extends Exception {
        public final int ret;
        /** What the answer carries besides ret and text (null for none). */
        public final Object data;

        public ApiError(int ret, String text) {
            this(ret, text, null);
        }

        public ApiError(int ret, String text, Object data) {
            super(text);
            this.ret = ret;
            this.data = data;
        }
    }

    /** What a handler reads of a request: the query and form fields, the JSON body and the headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JSONObject body = new JSONObject();
        /** The request body as it came (a multipart upload, say). */
        public byte[] raw = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A field from the query, the form or the JSON body, in that order; null when absent. */
        public String get(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            return body.getString(name);
        }

        public int getInt(String name, int fallback) {
            String value = get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** An answer sent as it is, outside the envelope (a file). */
    public static final class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes) {
            this(bytes, "application/octet-stream");
        }

        /** An answer of another content type (a storage server's own JSON, say). */
        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** The absolute address of a path on this server. */
    public static String url(String path) {
        return "http://127.0.0.1:" + PORT + "/" + path;
    }

    private static AppServer running;

    public final State state = new State();
    /** The paths asked for, in order, with their query and form fields: what tests read back. */
    public final List<Request> calls = new CopyOnWriteArrayList<>();
    /** Each area's routes object, with the state it keeps (see Routes). */
    public final Map<Class<?>, Object> areas = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Routes.install(this);
        http.start();
    }

    /** Starts the server on PORT with a fresh state, stopping one that runs already. */
    public static synchronized AppServer start() throws IOException {
        if (running != null) {
            running.stop();
        }
        running = new AppServer(PORT);
        return running;
    }

    public synchronized void stop() {
        http.stop(0);
        if (running == this) {
            running = null;
        }
    }

    /** An area's routes object, for tests to read or set its state. */
    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The handler of a path, or null: an area that answers the same path for more screens builds on it. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Request request = new Request(exchange.getRequestMethod(), path);
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        request.raw = read(exchange.getRequestBody());
        String body = new String(request.raw, StandardCharsets.UTF_8);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, request.params);
        } else if (body.startsWith("{")) {
            request.body = JSON.parseObject(body);
        }
        calls.add(request);
        JSONObject answer = new JSONObject();
        Route route = routes.get(path);
        int status = 200;
        // A stored file's name.
        String file = path.startsWith("files/") ? path.substring(6) : "";
        if (route == null && state.files.containsKey(file)) {
            send(exchange, 200, "application/octet-stream", state.files.get(file));
            return;
        }
        if (route == null) {
            status = 404;
            answer.put("ret", 404);
            answer.put("text", "no such path: " + path);
        } else {
            try {
                Object data;
                synchronized (state) {
                    data = route.handle(request);
                }
                if (data instanceof Raw) {
                    send(exchange, 200, ((Raw) data).type, ((Raw) data).bytes);
                    return;
                }
                answer.put("ret", 0);
                answer.put("text", "");
                answer.put("data", data);
            } catch (ApiError e) {
                answer.put("ret", e.ret);
                answer.put("text", e.getMessage());
                if (e.data != null) {
                    answer.put("data", e.data);
                }
            } catch (RuntimeException e) {
                status = 500;
                answer.put("ret", 500);
                answer.put("text", String.valueOf(e));
            }
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // No connection outlives its answer: the app's client does not retry on a failed
        // connection, and one kept from a stopped server would fail the next call.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
