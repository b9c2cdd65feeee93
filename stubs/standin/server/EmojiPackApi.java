/*
 * Stand-in for the emoji pack host (the server behind an EmotionCategory's url; not served), on
 * port 18085. It keeps what it is sent in memory and builds each pack's zip when it is asked:
 *   POST /packs/<name>.json  the pack's list, a JSON array of {"code", "imageName"};
 *   POST /packs/<name>.zip   a zip to serve as it is (a broken one too);
 *   GET  /packs/<name>.zip   the zip sent, else a zip of <name>.json and one small PNG for each
 *                            imageName of the list sent; 404 for a pack it was sent nothing of.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class EmojiPackApi implements HttpHandler {
    private static final String PACKS = "/packs/";
    private final Map<String, String> lists = new ConcurrentHashMap<>();
    private final Map<String, byte[]> zips = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int dot = path.lastIndexOf('.');
        if (!path.startsWith(PACKS) || dot <= PACKS.length()) {
            send(exchange, 404, "no such pack: " + path);
            return;
        }
        String name = path.substring(PACKS.length(), dot);
        String kind = path.substring(dot + 1);
        if ("POST".equals(exchange.getRequestMethod()) && (kind.equals("json") || kind.equals("zip"))) {
            byte[] body = StandInServer.body(exchange);
            if (kind.equals("json")) {
                lists.put(name, new String(body, StandardCharsets.UTF_8));
            } else {
                zips.put(name, body);
            }
            send(exchange, 200, "stored " + path);
        } else if ("GET".equals(exchange.getRequestMethod()) && kind.equals("zip")
                && (zips.containsKey(name) || lists.containsKey(name))) {
            byte[] zip = zips.containsKey(name) ? zips.get(name) : buildZip(name, lists.get(name));
            StandInServer.send(exchange, 200, "application/zip", zip);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "no such pack: " + path);
        } else {
            send(exchange, 405, exchange.getRequestMethod() + " " + path);
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        StandInServer.send(exchange, status, "text/plain", text);
    }

    private static byte[] buildZip(String name, String list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".json"));
            zip.write(list.getBytes(StandardCharsets.UTF_8));
            for (JsonElement item : JsonParser.parseString(list).getAsJsonArray()) {
                String imageName = item.getAsJsonObject().get("imageName").getAsString();
                zip.putNextEntry(new ZipEntry(imageName));
                // one colour an image, so that the emotions tell apart
                BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[32 * 32];
                Arrays.fill(pixels, imageName.hashCode() & 0xFFFFFF);
                image.setRGB(0, 0, 32, 32, pixels, 0, 32);
                ImageIO.write(image, "png", zip);
            }
        }
        return bytes.toByteArray();
    }
}
