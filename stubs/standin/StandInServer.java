// Stand-in for the SDKs' own servers, which are not reachable here: one small HTTP server on 127.0.0.1 that
// answers the endpoints the Retrofit interfaces name from the data file routes.json beside it, and keeps every
// request it is sent. The manifest's settings point the code's base URLs at it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class StandInServer {
    public static final String DATA = "stubs/standin/routes.json";

    /** One request as the server received it; a gzip body is unpacked. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    public static final List<Request> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private StandInServer() {}

    /** Starts the server on the port that the data file gives, once. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), JsonObject.class);
        JsonArray routes = data.getAsJsonArray("routes");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), data.get("port").getAsInt()), 0);
        server.createContext("/", exchange -> answer(exchange, routes));
        server.start();
    }

    private static void answer(HttpExchange exchange, JsonArray routes) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        requests.add(new Request(method, path, exchange.getRequestHeaders(), new String(raw, StandardCharsets.UTF_8)));
        System.out.println("server: " + method + " " + path);
        int status = 404;
        String body = "{}";
        for (JsonElement element : routes) {
            JsonObject route = element.getAsJsonObject();
            if (route.get("method").getAsString().equals(method) && path.matches(route.get("path").getAsString())) {
                status = route.has("status") ? route.get("status").getAsInt() : 200;
                body = route.get("body").toString();
                break;
            }
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
