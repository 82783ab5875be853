package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the video site's API servers and the thumbnail host, which cannot be had here.
 * Listens on 127.0.0.1 port 80; stubs/hosts maps their names to it. Its data folder (system
 * property "stubs.data", default stubs/data) holds a folder per host name: api.json with the
 * "categories" (id, name, slug, parent) and "videos" (id, name, keycode, description, category)
 * of that address, and thumbnails as &lt;keycode&gt;.png.
 */
public class ApiServer {

    private static HttpServer server;

    public static void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws Exception {
        File data = new File(System.getProperty("stubs.data", "stubs/data"));
        File dir = new File(data, exchange.getRequestHeaders().getFirst("Host").split(":")[0]);
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/vi/")) {
            File image = new File(dir, path.split("/")[2] + ".png");
            if (!image.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            body = Files.readAllBytes(image.toPath());
        } else {
            Map<String, String> form = new HashMap<>();
            String fields = exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : fields.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2)
                    form.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
            }
            boolean categories = "cat".equals(form.get("type"));
            String key = categories ? "parent" : "category";
            String wanted = form.get(categories ? "parent" : "cat");
            JSONArray rows = new JSONObject(new String(Files.readAllBytes(new File(dir, "api.json").toPath()),
                    StandardCharsets.UTF_8)).getJSONArray(categories ? "categories" : "videos");
            JSONArray found = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.remove(key).equals(wanted))
                    found.put(row);
            }
            body = found.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
