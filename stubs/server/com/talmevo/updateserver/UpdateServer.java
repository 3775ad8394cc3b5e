// Stand-in for the show's update server (data updates and attachment images) on localhost, for tests and the start.
package com.talmevo.updateserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /update?revision=N answers {"revision": "&lt;highest&gt;", "tables": {…}} with the rows of every entry of
 * stubs/server/revisions.json (relative to the working directory; entries in ascending order) whose revision is
 * above N, later rows replacing earlier ones with the same _id. Any other path ending in .png/.jpg/.jpeg/.gif
 * answers a solid-colour placeholder image in that format; the rest is 404.
 */
public class UpdateServer {
    public static final int PORT = 8765;
    static final Path DATA = Paths.get("stubs/server/revisions.json");
    private static final Pattern REVISION = Pattern.compile("(?:^|&)revision=(\\d+)");
    private static UpdateServer running;

    private final HttpServer server;

    /** Starts the server on PORT, or returns the one this JVM already runs. */
    public static synchronized UpdateServer start() {
        if (running == null) running = new UpdateServer(PORT);
        return running;
    }

    private UpdateServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            String path = uri.getPath().toLowerCase();
            String ext = path.substring(path.lastIndexOf('.') + 1);
            byte[] body = new byte[0];
            int code = 200;
            if (path.equals("/update")) {
                Matcher m = REVISION.matcher(uri.getQuery() == null ? "" : uri.getQuery());
                body = update(m.find() ? Long.parseLong(m.group(1)) : 0).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else if (ext.matches("png|jpe?g|gif")) {
                body = image(ext);
                ex.getResponseHeaders().set("Content-Type", "image/" + (ext.equals("jpg") ? "jpeg" : ext));
            } else {
                code = 404;
            }
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    public void stop() {
        synchronized (UpdateServer.class) {
            server.stop(0);
            if (running == this) running = null;
        }
    }

    /** The answer to revision n, computed from the data file. */
    static String update(long n) throws IOException {
        long revision = n;
        Map<String, Map<String, JsonElement>> tables = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(Files.readString(DATA)).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            long r = entry.get("revision").getAsLong();
            revision = Math.max(revision, r);
            if (r <= n) continue;
            for (Map.Entry<String, JsonElement> t : entry.getAsJsonObject("tables").entrySet()) {
                Map<String, JsonElement> rows = tables.computeIfAbsent(t.getKey(), k -> new LinkedHashMap<>());
                for (JsonElement row : t.getValue().getAsJsonArray()) {
                    JsonElement id = row.getAsJsonObject().get("_id");
                    rows.put(id != null ? id.toString() : row.toString(), row);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("revision", String.valueOf(revision));
        JsonObject out = new JsonObject();
        tables.forEach((name, rows) -> {
            JsonArray a = new JsonArray();
            rows.values().forEach(a::add);
            out.add(name, a);
        });
        answer.add("tables", out);
        return answer.toString();
    }

    static byte[] image(String format) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x8FA3B8);
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }
}
