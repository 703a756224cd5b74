package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend HTTP API (HttpConn.API_URL and API_URL_NEW): serves the endpoints
 * the area handlers register, from data kept in memory (a fresh copy of the seed file at every start).
 * Replies {"Code":"100","Message":..,"Data":..}; Code "200" when an endpoint that needs a login gets
 * no known Token header. Written from the app's callers and beans.
 */
public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final String seedPath;
    private volatile Store store;
    private final Router router;

    private BackendServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.seedPath = seedPath;
        store = Store.load(seedPath, "http://127.0.0.1:" + port());
        router = new Router();
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file (system property backend.seed, default stubs/server/seed.json). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, System.getProperty("backend.seed", "stubs/server/seed.json"));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The data the server holds now (for checks). */
    public Store store() {
        return store;
    }

    /** Drops everything stored since the start and loads the seed afresh (logins included). */
    public void reset() throws IOException {
        store = Store.load(seedPath, "http://127.0.0.1:" + port());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("backend.port", 8686));
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port());
    }

    // ---------------------------------------------------------------- one exchange

    private void serve(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();
            int qm = uri.indexOf('?');
            String path = (qm < 0 ? uri : uri.substring(0, qm)).replaceAll("/{2,}", "/");
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/pages/") || path.startsWith("/agreement/") || path.startsWith("/Download/")) {
                sendPage(ex, path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
                return;
            }
            if (path.startsWith("/img/") || path.startsWith("/images/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            Req q = new Req(ex.getRequestMethod(), path, store, token(ex));
            readParams(ex, q, qm < 0 ? null : uri.substring(qm + 1));
            Router.Route route = router.find(path);
            Api.Reply reply;
            boolean lower = false;
            if (route == null) {
                reply = new Api.Reply("404", "接口不存在：" + path, null);
            } else {
                lower = route.lowerData;
                reply = call(route, q);
            }
            System.out.println(q.method + " " + path + " " + q.params + " -> " + reply.code
                    + (Api.OK.equals(reply.code) ? "" : " " + reply.message));
            JsonObject body = new JsonObject();
            body.addProperty("Code", reply.code);
            body.addProperty("Message", reply.message);
            body.add(lower ? "data" : "Data", Store.GSON.toJsonTree(reply.data));
            send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A page of the seed's "pages" setting ({title, text}) as plain HTML, for the app's web views (named by the file of /pages/, /agreement/ or /Download/). */
    private void sendPage(HttpExchange ex, String name) throws IOException {
        JsonObject page = store.setting("pages").getAsJsonObject(name);
        if (page == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + Api.s(page, "title") + "</title></head><body><h3>"
                + Api.s(page, "title") + "</h3><p>" + Api.s(page, "text") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Api.Reply call(Router.Route route, Req q) {
        q.user = q.db.userByToken(q.token);
        if (!route.open && q.user == null) {
            return new Api.Reply(Api.NO_TOKEN, "登录已失效，请重新登录", null);
        }
        try {
            Object out;
            synchronized (q.db) {
                out = route.handler.handle(q);
            }
            return out instanceof Api.Reply ? (Api.Reply) out : new Api.Reply(Api.OK, "成功", out);
        } catch (Api.Refused r) {
            return new Api.Reply(r.code, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new Api.Reply("500", "服务器错误：" + e, null);
        }
    }

    private static String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("Token");
        if (t == null) {
            t = ex.getRequestHeaders().getFirst("Authorization");
            if (t != null && t.startsWith("Bearer ")) {
                t = t.substring(7);
            }
        }
        return t == null ? null : t.trim();
    }

    // ---------------------------------------------------------------- parameters

    private void readParams(HttpExchange ex, Req q, String rawQuery) throws IOException {
        parseForm(rawQuery, q.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Multipart.parse(body, type, q, store);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    q.params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                return;
            } catch (RuntimeException notJson) {
                // fall through to a form body
            }
        }
        parseForm(text, q.params);
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- output

    private void sendFile(HttpExchange ex, String id) throws IOException {
        byte[] b = store.file(id);
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, store.fileType(id), b);
        }
    }

    /** A plain coloured picture for the seed's image addresses (@base/img/NAME.png) and the app's /images/ placeholders. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(360, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 360, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
        ex.close();
    }
}
