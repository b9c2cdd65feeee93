/*
 * Stand-in for the emulator host's probe that UnityPlayerActivity.HttpRequestBlueStack calls (on a
 * device http://10.0.2.2:2871/ping, here the setting bluestack_ping_url): a host that answers
 * /ping with a non-empty body, as that emulator's host does.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class EmulatorHostApi implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("/ping".equals(exchange.getRequestURI().getPath())) {
            StandInServer.send(exchange, 200, "text/plain", "pong");
        } else {
            StandInServer.send(exchange, 404, "text/plain", "");
        }
    }
}
