/*
 * Stand-in for the game's servers (not rebuilt): one program that answers each back end the code
 * talks to, on 127.0.0.1, one port an API, keeping what it is sent in memory. Each API is an
 * HttpHandler of this package, listed in start(). Tests and the start call start(). Robolectric
 * loads a copy of this class in each test sandbox, each with its own state: start() makes this
 * copy the one that serves, asking the copy that holds a port (GET /standin/owner) to let it go
 * (POST /standin/release).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String HOST = "127.0.0.1";
    private static final String OWNER = UUID.randomUUID().toString();
    private static Map<Integer, HttpHandler> apis;

    private StandInServer() {
    }

    public static synchronized void start() {
        if (apis == null) {
            apis = new LinkedHashMap<>();
            listApis();
        }
        apis.forEach(StandInServer::bind);
    }

    private static void listApis() {
        // [sdk] login/pay API: 18081
        serve(18081, new HuntApi());

        // [onesdk] OneSDK API: 18082
        serve(18082, new OneSDKApi());

        // [fatigue] anti-addiction, redeem, ACE and guard APIs: 18083
        serve(18083, new FatigueApi());

        // [activity] activity, asset, GME, moment and redeem APIs: 18084
        serve(18084, new ActivityApis());

        // [panel] emoji packs: 18085
        serve(18085, new EmojiPackApi());

        // [start] this machine's address for the code's fixed hosts: 18087
        serve(18087, new EmulatorHostApi());
    }

    static void serve(int port, HttpHandler handler) {
        apis.put(port, handler);
    }

    private static void bind(int port, HttpHandler handler) {
        String holder = ask(port, "GET", "/standin/owner");
        if (OWNER.equals(holder)) {
            return;
        }
        if (holder != null) {
            ask(port, "POST", "/standin/release");
        }
        for (int attempt = 0; ; attempt++) {
            try {
                listen(port, handler);
                return;
            } catch (BindException e) {
                if (attempt == 50) {
                    throw new IllegalStateException("port " + port + " is held by another program", e);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on " + port, e);
            }
        }
    }

    /** The answer of the server on the port, or null when nothing listens there. */
    private static String ask(int port, String method, String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HOST + ":" + port + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void listen(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/standin/", exchange -> {
            boolean release = "POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/standin/release");
            send(exchange, 200, "text/plain", OWNER);
            if (release) {
                new Thread(() -> server.stop(0)).start();
            }
        });
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server-" + port);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The form fields of a body, or of a query string. */
    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
