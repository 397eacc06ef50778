// Stand-in for the SDKs' own servers, which are not reachable here: one small HTTP server on 127.0.0.1 that
// answers the endpoints the Retrofit interfaces name from the data file routes.json beside it, and keeps every
// request it is sent. The manifest's settings point the code's base URLs at it, and the clock config it serves points
// the NTP client at its time answers on UDP.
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
import java.net.DatagramPacket;
import java.net.DatagramSocket;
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
    /** The data file's routes, read at start; the first that matches a request answers it. */
    public static JsonArray routes;
    private static HttpServer server;

    private StandInServer() {}

    /** Starts the server on the port that the data file gives, once. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), JsonObject.class);
        routes = data.getAsJsonArray("routes");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), data.get("port").getAsInt()), 0);
        server.createContext("/", exchange -> answer(exchange));
        server.start();
        DatagramSocket ntp = new DatagramSocket(data.get("ntpPort").getAsInt(), InetAddress.getLoopbackAddress());
        Thread clock = new Thread(() -> answerTime(ntp), "stand-in ntp");
        clock.setDaemon(true);
        clock.start();
    }

    /** Answers each NTP request with this machine's clock, as a stratum 1 server. */
    private static void answerTime(DatagramSocket socket) {
        byte[] buffer = new byte[48];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                long received = System.currentTimeMillis();
                System.arraycopy(buffer, 40, buffer, 24, 8);
                buffer[0] = (byte) (3 << 3 | 4);
                buffer[1] = 1;
                writeTime(buffer, 32, received);
                writeTime(buffer, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(buffer, buffer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeTime(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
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
        String type = "application/json";
        for (JsonElement element : routes) {
            JsonObject route = element.getAsJsonObject();
            if (route.get("method").getAsString().equals(method) && path.matches(route.get("path").getAsString())) {
                status = route.has("status") ? route.get("status").getAsInt() : 200;
                // "{n}" in an answer is the request's number, so that each ad it gives has its own id.
                body = route.get("body").toString().replace("{n}", String.valueOf(requests.size()));
                // An answer written as a string is a page, sent as it is.
                if (route.get("body").isJsonPrimitive()) {
                    body = route.get("body").getAsString();
                    type = "text/html";
                }
                // A route that names a header answers 401 to a request without it (a token the server gave).
                if (route.has("requires") && exchange.getRequestHeaders().getFirst(route.get("requires").getAsString()) == null) {
                    status = 401;
                    body = "{\"message\": \"Unauthorized\"}";
                }
                break;
            }
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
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
