/*
 * Stand-in support, not part of the app: a small HTTP server on 127.0.0.1 that the stand-ins of this program's
 * outside servers (in stubs/standin/...) build on. Each subclass answers its own paths in serve().
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LocalServer {
    private HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL, without a trailing slash. */
    public synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::exchange);
            server.start();
        }
        return baseUrl();
    }

    /** Stops the server; it waits for requests in flight outside the lock, which serve() may need. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers one request. */
    protected abstract Reply serve(Call call) throws Exception;

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = serve(new Call(ex));
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        if (reply == null) {
            reply = Reply.status(404, "not found: " + ex.getRequestURI().getPath());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: method, path, headers, raw body, and the query and url-encoded form parameters. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Headers headers;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text(), params);
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** One answer. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(byte[] data, String contentType) {
            return new Reply(200, contentType, data);
        }

        public static Reply status(int status, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        /** The answer with a header added. */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
