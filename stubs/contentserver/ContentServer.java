/*
 * Stand-in for the app's content server, which can't be had here: a small JDK HTTP server on
 * loopback that serves data.txt and img/ beside this file (channel list, ads, a channel's products
 * by page, the weather, and the logo images).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

    private static final String DIR = "stubs/contentserver/";
    private static final int PAGE_SIZE = 4;

    private final List<Map<String, String>> records = new ArrayList<>();
    private final HttpServer server;

    public ContentServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(DIR, "data.txt"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" ");
            Map<String, String> record = new LinkedHashMap<>();
            record.put("kind", parts[0]);
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].split("=", 2);
                record.put(pair[0], pair[1]);
            }
            records.add(record);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        if (exchange.getRequestURI().getQuery() != null) {
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        String img = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/";
        String json = null;
        if (path.equals("channel_list")) {
            json = array(select("channel", "parent", ""), img);
        } else if (path.equals("ad_list")) {
            json = array(select("ad", "chid", query.getOrDefault("chid", "")), img);
        } else if (path.equals("pro_list")) {
            List<Map<String, String>> products = select("product", "chid", query.get("chid"));
            int from = Math.min((Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE, products.size());
            json = array(products.subList(from, Math.min(from + PAGE_SIZE, products.size())), img);
        } else if (path.equals("weather")) {
            json = "{\"weather0\":" + object(select("weather", "chid", "").get(0), img) + "}";
        }
        Path file = Paths.get(DIR, path);
        if (json != null) {
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("img/") && Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The records of a kind whose key holds value (a missing key holds ""). */
    private List<Map<String, String>> select(String kind, String key, String value) {
        List<Map<String, String>> selected = new ArrayList<>();
        for (Map<String, String> record : records) {
            if (record.get("kind").equals(kind) && record.getOrDefault(key, "").equals(value)) {
                selected.add(record);
            }
        }
        return selected;
    }

    private String array(List<Map<String, String>> list, String img) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> record : list) {
            json.append(json.length() > 1 ? "," : "").append(object(record, img));
        }
        return json.append("]").toString();
    }

    private String object(Map<String, String> record, String img) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : record.entrySet()) {
            if (field.getKey().equals("img")) {
                json.append("\"logo\":\"").append(img).append(field.getValue()).append("\",");
            } else if (!field.getKey().equals("kind") && !field.getKey().equals("parent")) {
                json.append('"').append(field.getKey()).append("\":\"").append(field.getValue()).append("\",");
            }
        }
        if (record.get("kind").equals("channel")) {
            json.append("\"son\":").append(array(select("channel", "parent", record.get("chid")), img)).append(",");
        }
        return json.deleteCharAt(json.length() - 1).append("}").toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
