/*
 * Stand-in for the servers the app talks to (game server, platform account API, the account SDK's
 * login server, statistics receiver), all on 127.0.0.1. The code's fixed host names reach it through
 * -Djdk.net.hosts.file=stubs/hosts; the HTTPS host's certificate is in stubs/server/truststore.jks.
 * Each part registers its own handlers: game-server actions by the "a" query parameter, other hosts
 * by path. Answers are computed from in-memory state and the request, never canned.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One answer to one request: the query (and form body) parameters and the raw body. */
    public interface Action {
        String answer(Map<String, String> params, byte[] body) throws Exception;
    }

    /** Game server (server-a/server-b.example:80, index.php?m=...&a=ACTION): by ACTION. */
    public static final Map<String, Action> GAME = new ConcurrentHashMap<>();
    /** Platform account API (open-api.platform.example:443): by path, e.g. "/auth/login". */
    public static final Map<String, Action> PLATFORM = new ConcurrentHashMap<>();
    /** Account SDK login server (login.example:9999) and statistics receiver (stats.example:8083): by path prefix. */
    public static final Map<String, Action> LOGIN = new ConcurrentHashMap<>();
    public static final Map<String, Action> STATS = new ConcurrentHashMap<>();
    /** Every request seen, as "host-port path?query", for tests. */
    public static final List<String> SEEN = new CopyOnWriteArrayList<>();

    private static boolean started;

    private StubServer() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), GAME, true);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        serve(https, PLATFORM, false);
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 9999), 0), LOGIN, false);
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 8083), 0), STATS, false);
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("stubs/server/keystore.jks")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static void serve(HttpServer server, Map<String, Action> actions, boolean byAction) {
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = readAll(ex.getRequestBody());
                String query = ex.getRequestURI().getRawQuery();
                String path = ex.getRequestURI().getPath();
                SEEN.add(ex.getLocalAddress().getPort() + " " + path + (query == null ? "" : "?" + query));
                Map<String, String> params = parse(query);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("x-www-form-urlencoded") && !ex.getRequestHeaders().containsKey("Content-Encoding")) {
                    params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                }
                Action action = null;
                if (byAction) {
                    action = actions.get(String.valueOf(params.get("a")));
                } else {
                    for (Map.Entry<String, Action> e : actions.entrySet()) {
                        if (path.startsWith(e.getKey())) {
                            action = e.getValue();
                        }
                    }
                }
                int status = 200;
                String answer;
                try {
                    answer = action == null ? "" : action.answer(params, body);
                    if (action == null) {
                        status = 404;
                    }
                } catch (Exception e) {
                    status = 500;
                    answer = String.valueOf(e);
                }
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", (path.endsWith(".html") ? "text/html" : "text/plain") + "; charset=utf-8");
                ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        });
        server.start();
    }

    public static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
