package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the content servers https://&lt;svc&gt;.&lt;suffix&gt;dictapp.example/ (ccms, cms, audio, ...),
 * which can't be had. A plain JDK HTTP server on 127.0.0.1 (a free port) answers the paths the app
 * calls from its own small data set in stubs/contentserver/data/. {@link #start()} sets the system
 * property digitize.server, which AppConfig.resolveServerUrl reads, so that
 * https://&lt;svc&gt;.&lt;suffix&gt;dictapp.example/&lt;path&gt; reaches http://127.0.0.1:PORT/&lt;svc&gt;/&lt;path&gt;.
 *
 * The data set: data/entries.json holds the entries of the words in assets/ciku/zh_word.dgz keyed by
 * uwid, except 沙发 (6000012): the server does not know it and answers state 5, as it does for any
 * word missing on the server. data/audio/sound.mp3 is the one sound; data/img/ holds images.
 *
 * One handler per path: {@link #route(String, Handler)} adds one; the static block below adds them
 * all. JSON answers use the envelope {state,msg,data,...}; dictionary states:
 * 1 result, 2 not logged in, 3 cid error, 4 invalid cert, 5 no such word, 6 daily limit.
 */
public final class ContentServer {

    /** One path's answer: the parsed JSON body of the request (empty for GET) to the reply. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String path;
        public final String query;
        public final JSONObject body;

        Request(String path, String query, JSONObject body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public static final class Reply {
        final int code;
        final String contentType;
        final byte[] bytes;

        Reply(int code, String contentType, byte[] bytes) {
            this.code = code;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * Daily searches the dictionary server allows an unpaid user (sent as daily_limits): the app's own default
     * (SettingsStore's limitDict, 2) unless a test's own call sets another with {@link #setDailyLimitsForTest}.
     */
    private static int dailyLimits = 2;

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;
    private static JSONObject entries;

    static {
        route("/ccms/centerdict.php", ContentServer::centerDict);
        route("/cms/paydict.php", ContentServer::payDict);
        route("/cms/mgetdict.php", ContentServer::mgetDict);
        route("/audio/", ContentServer::audio);
        route("/img/", ContentServer::image);
        route("/cms/hcr.php", request -> json(HandwritingRecognizer.answer(request.body.optString("q"))));
        ProductHandlers.register();
        PackageHandlers.register();
        SyncHandlers.register();
        UpdateHandlers.register();
    }

    private ContentServer() {
    }

    public static void setDailyLimitsForTest(int limits) {
        dailyLimits = limits;
    }

    /** Adds the handler for a path; a path ending in "/" answers every path under it. */
    public static synchronized void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /**
     * Starts the server once (later calls reuse it) and points the app at it; returns its base URL.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("content server stand-in did not start", e);
            }
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("digitize.server", base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty("digitize.server");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            Handler handler = find(path);
            if (handler == null) {
                reply = notFound();
            } else {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
                JSONObject body = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
                reply = handler.handle(new Request(path, exchange.getRequestURI().getRawQuery(), body));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.bytes);
        out.close();
    }

    private static synchronized Handler find(String path) {
        Handler handler = ROUTES.get(path);
        if (handler != null) {
            return handler;
        }
        for (Map.Entry<String, Handler> route : ROUTES.entrySet()) {
            if (route.getKey().endsWith("/") && path.startsWith(route.getKey())) {
                return route.getValue();
            }
        }
        return null;
    }

    // ---- answers

    public static Reply json(JSONObject envelope) {
        return new Reply(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static JSONObject envelope(int state, String msg) throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("state", state);
        envelope.put("msg", msg);
        return envelope;
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain", new byte[0]);
    }

    /** A file of the data folder stubs/contentserver/data. */
    public static File dataFile(String name) {
        return new File("stubs/contentserver/data", name);
    }

    /** The entries, keyed by uwid (data/entries.json). */
    static synchronized JSONObject entries() throws IOException, JSONException {
        if (entries == null) {
            entries = new JSONObject(new String(Files.readAllBytes(dataFile("entries.json").toPath()), StandardCharsets.UTF_8));
        }
        return entries;
    }

    /** centerdict.php: q (one uwid) or qs (uwids), for users without a purchased dictionary. */
    static Reply centerDict(Request request) throws Exception {
        return dictReply(request.body, true);
    }

    /** paydict.php: entries for a purchased dictionary's cert; like the licence server, it always refuses (invalid cert). */
    static Reply payDict(Request request) throws Exception {
        return json(envelope(4, "授权无效"));
    }

    private static Reply dictReply(JSONObject body, boolean limited) throws Exception {
        JSONObject data = new JSONObject();
        JSONArray qs = body.optJSONArray("qs");
        if (qs != null) {
            for (int i = 0; i < qs.length(); i++) {
                JSONObject entry = entries().optJSONObject(qs.optString(i));
                if (entry != null) {
                    data.put(qs.optString(i), entry);
                }
            }
        } else {
            JSONObject entry = entries().optJSONObject(body.optString("q"));
            if (entry != null) {
                data = entry;
            }
        }
        JSONObject envelope;
        if (data.length() == 0) {
            envelope = envelope(5, "没有这个词");
        } else {
            envelope = envelope(1, "");
            envelope.put("data", data);
        }
        if (limited) {
            envelope.put("daily_limits", dailyLimits);
        }
        return json(envelope);
    }

    /** mgetdict.php: qs (uwids) to their entries, keyed by uwid. */
    static Reply mgetDict(Request request) throws Exception {
        return dictReply(request.body, false);
    }

    /**
     * Audio files: /audio/audio/&lt;atype&gt;/&lt;lang&gt;/&lt;key1&gt;/&lt;hash&gt;/&lt;name&gt;. A name that is a pronunciation
     * of an entry (pron[].name) gets the data set's one sound, data/audio/sound.mp3; others are not found.
     */
    static Reply audio(Request request) throws Exception {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!isSoundName(name)) {
            return notFound();
        }
        return new Reply(200, "audio/mpeg", Files.readAllBytes(dataFile("audio/sound.mp3").toPath()));
    }

    /** Image files: /img/image/&lt;atype&gt;/&lt;key1&gt;/&lt;hash&gt;/&lt;name&gt; from data/img/&lt;name&gt; when the data set has it. */
    static Reply image(Request request) throws Exception {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        File file = dataFile("img/" + name);
        if (name.isEmpty() || !file.isFile()) {
            return notFound();
        }
        return new Reply(200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static boolean isSoundName(String name) throws Exception {
        JSONArray uwids = entries().names();
        for (int i = 0; uwids != null && i < uwids.length(); i++) {
            JSONArray pron = entries().getJSONObject(uwids.getString(i)).optJSONArray("pron");
            for (int j = 0; pron != null && j < pron.length(); j++) {
                if (name.equals(pron.getJSONObject(j).optString("name"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
