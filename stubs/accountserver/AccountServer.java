package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the game's account server, which can't be had here: a small HTTP server on this
 * machine whose POST /validate answers Api.validate with the user it computes from the request.
 * Mode 1 (channel login) needs the channel's access_token and t_uid, and a new player's uid is
 * derived from t_uid; mode 3 (account login) needs u and p, and a new player's uid is derived from
 * u. A known player keeps the uid sent. The reply is {"rc":0,"data":{"uid","u","isreg","mode"}},
 * or {"rc":1,"msg"} when the fields the mode needs are missing.
 */
public class AccountServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/validate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = validate(parseForm(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()))
                        .toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
        server.start();
        return server;
    }

    static JSONObject validate(Map<String, String> form) {
        JSONObject reply = new JSONObject();
        try {
            String mode = form.getOrDefault("mode", "");
            String name = form.getOrDefault("u", "");
            String key = mode.equals("1") ? form.getOrDefault("t_uid", "") : name;
            String secret = mode.equals("1") ? form.getOrDefault("access_token", "") : form.getOrDefault("p", "");
            if (!(mode.equals("1") || mode.equals("3")) || key.isEmpty() || secret.isEmpty()) {
                return reply.put("rc", 1).put("msg", "invalid login for mode " + mode);
            }
            String uid = form.getOrDefault("uid", "");
            boolean isNew = uid.isEmpty();
            if (isNew) {
                uid = String.valueOf(10001 + (key.hashCode() & 0x7fffffff) % 89990000);
            }
            JSONObject data = new JSONObject()
                    .put("uid", uid)
                    .put("u", name.isEmpty() ? "mi_" + key : name)
                    .put("isreg", isNew ? 1 : 0)
                    .put("mode", Integer.parseInt(mode));
            return reply.put("rc", 0).put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
