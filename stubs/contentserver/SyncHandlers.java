package contentserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the data center's sync path folder.php (action msync) and the hot-words path
 * (countlist), which can't be had.
 *
 * folder.php keeps each user's folders in memory, seeded from data/folders.json:
 * {uid: {syncKey: {fid: {"_ver": "sec|ver", "jj": "mtime|0/1", "if_name": "mtime|name",
 * uwid: "mtime|state"}}}}. The client's cdata (the same shape) is merged into it field by field,
 * the value with the later mtime (the part before the first "|") winning, a changed folder's
 * version counted up; the answer's data holds the user's whole store in that shape with
 * JSON-string values. Without uid and auth the answer is state 2 (not logged in).
 *
 * The hot words (ccms cworddict.php, RemoteRequests.fetchWordDict) answer countlist from data/hotwords.json.
 */
public final class SyncHandlers {

    private static final Map<String, JSONObject> USERS = new HashMap<>();
    private static int syncRequests;

    private SyncHandlers() {
    }

    public static void register() {
        ContentServer.route("/datacenter/folder.php", SyncHandlers::folder);
        ContentServer.route("/ccms/cworddict.php", SyncHandlers::hotWords);
    }

    /** The folders the server holds for a user (seeded from data/folders.json on first use). */
    public static synchronized JSONObject folders(String uid) throws Exception {
        JSONObject store = USERS.get(uid);
        if (store == null) {
            JSONObject seed = new JSONObject(read("folders.json"));
            store = seed.optJSONObject(uid) != null ? seed.getJSONObject(uid) : new JSONObject();
            USERS.put(uid, store);
        }
        return store;
    }

    /** Forgets what the users synced (back to data/folders.json). */
    public static synchronized void reset() {
        USERS.clear();
        syncRequests = 0;
    }

    /** How many folder.php requests came since the last reset. */
    public static synchronized int syncRequests() {
        return syncRequests;
    }

    static synchronized ContentServer.Reply folder(ContentServer.Request request) throws Exception {
        syncRequests++;
        JSONObject body = request.body;
        String uid = body.optString("uid", "");
        if (uid.isEmpty() || body.optString("auth", "").isEmpty()) {
            return ContentServer.json(ContentServer.envelope(2, "未登录"));
        }
        if (!"msync".equals(body.optString("action"))) {
            return ContentServer.json(ContentServer.envelope(0, "unknown action"));
        }
        JSONObject store = folders(uid);
        JSONObject cdata = body.optJSONObject("cdata");
        long now = System.currentTimeMillis() / 1000;
        for (Iterator<String> keys = cdata == null ? null : cdata.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            JSONObject clientFolders = cdata.optJSONObject(key);
            if (clientFolders == null) {
                continue;
            }
            JSONObject held = store.optJSONObject(key);
            if (held == null) {
                held = new JSONObject();
                store.put(key, held);
            }
            for (Iterator<String> fids = clientFolders.keys(); fids.hasNext(); ) {
                String fid = fids.next();
                JSONObject client = clientFolders.getJSONObject(fid);
                JSONObject folder = held.optJSONObject(fid);
                if (folder == null) {
                    folder = new JSONObject();
                    held.put(fid, folder);
                }
                boolean changed = false;
                for (Iterator<String> fields = client.keys(); fields.hasNext(); ) {
                    String field = fields.next();
                    if (field.equals("_ver")) {
                        continue;
                    }
                    String value = client.getString(field);
                    String old = folder.optString(field, null);
                    if (old == null || mtime(value) > mtime(old)) {
                        folder.put(field, value);
                        changed = true;
                    }
                }
                long ver = folder.has("_ver") ? Long.parseLong(after(folder.getString("_ver"))) : 0;
                if (changed || !folder.has("_ver")) {
                    folder.put("_ver", now + "|" + (ver + 1));
                }
            }
        }
        JSONObject data = new JSONObject();
        for (Iterator<String> keys = store.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject held = store.getJSONObject(key);
            JSONObject answer = new JSONObject();
            for (Iterator<String> fids = held.keys(); fids.hasNext(); ) {
                String fid = fids.next();
                answer.put(fid, held.getJSONObject(fid).toString());
            }
            data.put(key, answer.toString());
        }
        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("data", data);
        return ContentServer.json(envelope);
    }

    static ContentServer.Reply hotWords(ContentServer.Request request) throws Exception {
        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("countlist", new JSONObject(read("hotwords.json")).getJSONArray("countlist"));
        return ContentServer.json(envelope);
    }

    private static long mtime(String value) {
        int bar = value.indexOf('|');
        try {
            return Long.parseLong(bar < 0 ? value : value.substring(0, bar));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String after(String value) {
        return value.substring(value.lastIndexOf('|') + 1);
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(ContentServer.dataFile(name).toPath()), StandardCharsets.UTF_8);
    }
}
