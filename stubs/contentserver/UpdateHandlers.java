package contentserver;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the data center's update check update.php and the app package it names
 * (https://datacenter.&lt;suffix&gt;dictapp.example/download/&lt;file&gt;), which can't be had.
 *
 * update.php answers app {version, vlimit, durl, ac, mtimes} from data/update.json: a version later than the
 * app's own is a newer version, a vlimit later than the app's own forces the update, mtimes is the exit on which
 * the app asks for feedback or a rating. The package is data/download/&lt;file&gt;.
 */
public final class UpdateHandlers {

    /** When set, the version update.php answers instead of data/update.json's (a test's own). */
    public static String version;
    /** When set, the vlimit update.php answers instead of data/update.json's (a test's own). */
    public static String vlimit;
    /** When set, the package is held after its request comes until this counts down (a test's own). */
    public static CountDownLatch holdPackage;

    private static int updateChecks;

    private UpdateHandlers() {
    }

    public static void register() {
        ContentServer.route("/datacenter/update.php", UpdateHandlers::update);
        ContentServer.route("/datacenter/download/", UpdateHandlers::download);
    }

    /** Back to data/update.json; a held package is let go. */
    public static synchronized void reset() {
        version = null;
        vlimit = null;
        if (holdPackage != null) {
            holdPackage.countDown();
            holdPackage = null;
        }
        updateChecks = 0;
    }

    /** How many update.php requests came since the last reset. */
    public static synchronized int updateChecks() {
        return updateChecks;
    }

    static ContentServer.Reply update(ContentServer.Request request) throws Exception {
        JSONObject app = new JSONObject(new String(Files.readAllBytes(ContentServer.dataFile("update.json").toPath()),
                StandardCharsets.UTF_8));
        synchronized (UpdateHandlers.class) {
            updateChecks++;
            if (version != null) {
                app.put("version", version);
            }
            if (vlimit != null) {
                app.put("vlimit", vlimit);
            }
        }
        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("app", app);
        return ContentServer.json(envelope);
    }

    static ContentServer.Reply download(ContentServer.Request request) throws Exception {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        File file = ContentServer.dataFile("download/" + name);
        if (name.isEmpty() || !file.isFile()) {
            return ContentServer.notFound();
        }
        CountDownLatch hold = holdPackage;
        if (hold != null) {
            hold.await(20, TimeUnit.SECONDS);
        }
        return new ContentServer.Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
    }
}
