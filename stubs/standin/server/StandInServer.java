/*
 * Stand-in for the game's servers (not rebuilt): one program that answers each back end the code
 * talks to, on 127.0.0.1, one port an API, keeping what it is sent in memory. Each API is an
 * HttpHandler of this package, listed in start(). Tests and the start call start(); a port that is
 * already bound is taken as already served in this JVM.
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String HOST = "127.0.0.1";
    private static boolean started;

    private StandInServer() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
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
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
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
        } catch (BindException e) {
            // served already by this JVM (another test sandbox started it)
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + port, e);
        }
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
