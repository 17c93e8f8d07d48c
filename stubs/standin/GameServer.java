// Stand-in for the game's server (wallet, invites, pvp, red packets, points, CD keys, surveys, configs,
// game-system reports, user data, accounts) and for the in-house analytics collector: a small HTTP server
// on loopback, not the real services. It answers every request with success,
// {"code":0,"msg":"ok","data":{...}}, the data echoing the path and the parameters asked (an event sent
// as JSON under "event"), and keeps each request so a test can read it. It is also the onetrack
// collector: an event upload (gzip'd JSON encrypted with the client's key) is kept as it came, in uploads.
package standin;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameServer {
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<byte[]> uploads = Collections.synchronizedList(new ArrayList<byte[]>());
    private HttpServer server;

    // starts on a free loopback port and gives the base URL
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                JSONObject asked = new JSONObject();
                asked.put("path", exchange.getRequestURI().getPath());
                read(exchange.getRequestURI().getRawQuery(), asked);
                byte[] raw = body(exchange.getRequestBody());
                String body = new String(raw, StandardCharsets.UTF_8);
                if (exchange.getRequestURI().getPath().endsWith("/onetrack/track")) {
                    uploads.add(raw);
                    asked.put("upload", raw.length + " bytes");
                } else if (body.startsWith("{")) {
                    asked.put("event", new JSONObject(body));
                } else {
                    read(body, asked);
                }
                requests.add(asked);
                System.out.println("game server: " + asked);
                byte[] answer = new JSONObject().put("code", 0).put("msg", "ok").put("data", asked).toString()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void read(String form, JSONObject into) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
