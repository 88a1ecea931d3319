package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Stand-in for the content server's offline package paths (https://cms.&lt;suffix&gt;dictapp.example/), which
 * can't be had: the package list (cikubao.php), a package's download description (pkgdl.php, the DSD
 * JSON that OfflineDsdParser reads) and the package's slices (/cms/pkg/&lt;package&gt;/&lt;n&gt;, the mirror).
 *
 * The packages are listed in data/packages.json; each is a file of data/ in the dictionary format the
 * app reads (see LocalDigitDict), cut into slices of sliceSize bytes. A package marked badSliceMd5
 * is described with a wrong md5 for its last slice, as a damaged mirror would answer.
 */
public final class PackageHandlers {

    /** While set, the last slice of each package is held back until {@link #releaseSlices()}. */
    private static volatile CountDownLatch held;

    private PackageHandlers() {
    }

    public static void register() {
        ContentServer.route("/cms/cikubao.php", PackageHandlers::packageList);
        ContentServer.route("/cms/pkgdl.php", PackageHandlers::packageDownload);
        ContentServer.route("/cms/pkg/", PackageHandlers::slice);
    }

    /** Holds back the last slice of a package (a slow mirror), so that a download can be paused midway. */
    public static void holdLastSlice() {
        held = new CountDownLatch(1);
    }

    public static void releaseSlices() {
        CountDownLatch latch = held;
        held = null;
        if (latch != null) {
            latch.countDown();
        }
    }

    static JSONObject config() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(ContentServer.dataFile("packages.json").toPath()),
                StandardCharsets.UTF_8));
    }

    static JSONObject find(String key, String value) throws Exception {
        JSONArray packages = config().getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if (value.equals(packages.getJSONObject(i).optString(key))) {
                return packages.getJSONObject(i);
            }
        }
        return null;
    }

    static byte[] bytes(JSONObject pkg) throws Exception {
        return Files.readAllBytes(ContentServer.dataFile(pkg.getString("file")).toPath());
    }

    /** cikubao.php: packages [{id, size (kilobytes, rounded up), packagename, v, summary, word, client_ver}]. */
    static ContentServer.Reply packageList(ContentServer.Request request) throws Exception {
        JSONArray packages = config().getJSONArray("packages");
        JSONArray list = new JSONArray();
        for (int i = 0; i < packages.length(); i++) {
            JSONObject pkg = packages.getJSONObject(i);
            JSONObject info = new JSONObject();
            for (String key : new String[] {"id", "packagename", "v", "summary", "word", "client_ver"}) {
                info.put(key, pkg.optString(key));
            }
            info.put("size", String.valueOf((bytes(pkg).length + 1023) / 1024));
            list.put(info);
        }
        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("packages", list);
        return ContentServer.json(envelope);
    }

    /** pkgdl.php: pkg (the package id) to dsd, the package's description as JSON text. */
    static ContentServer.Reply packageDownload(ContentServer.Request request) throws Exception {
        JSONObject pkg = find("id", request.body.optString("pkg"));
        if (pkg == null) {
            return ContentServer.json(ContentServer.envelope(5, "没有这个离线包"));
        }
        byte[] data = bytes(pkg);
        int sliceSize = config().getInt("sliceSize");
        String name = pkg.getString("packagename");
        String base = System.getProperty("digitize.server") + "/cms/pkg/" + name + "/";

        JSONObject slices = new JSONObject();
        int count = (data.length + sliceSize - 1) / sliceSize;
        for (int i = 0; i < count; i++) {
            byte[] part = Arrays.copyOfRange(data, i * sliceSize, Math.min(data.length, (i + 1) * sliceSize));
            String md5 = md5(part);
            if (pkg.optInt("badSliceMd5") == 1 && i == count - 1) {
                md5 = md5(new byte[0]);
            }
            JSONObject slice = new JSONObject();
            slice.put("name", String.valueOf(i));
            slice.put("crc", crc(part));
            slice.put("md5", md5);
            slice.put("length", part.length);
            slice.put("ppos", (long) i * sliceSize);
            slice.put("pos", 0);
            slices.put(String.valueOf(i), slice);
        }
        JSONObject mirror = new JSONObject();
        mirror.put("url", base);
        JSONObject mirrors = new JSONObject();
        mirrors.put("0", mirror);

        JSONObject dsd = new JSONObject();
        dsd.put("length", data.length);
        dsd.put("filename", name);
        dsd.put("ver", pkg.optString("v"));
        dsd.put("url", base);
        dsd.put("crc", crc(data));
        dsd.put("md5", md5(data));
        dsd.put("slices", slices);
        dsd.put("mirrors", mirrors);

        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("dsd", dsd.toString());
        return ContentServer.json(envelope);
    }

    /** /cms/pkg/&lt;package&gt;/&lt;n&gt;: the n-th slice of the package's bytes. */
    static ContentServer.Reply slice(ContentServer.Request request) throws Exception {
        String[] parts = request.path.substring("/cms/pkg/".length()).split("/");
        JSONObject pkg = parts.length == 2 ? find("packagename", parts[0]) : null;
        if (pkg == null) {
            return ContentServer.notFound();
        }
        byte[] data = bytes(pkg);
        int sliceSize = config().getInt("sliceSize");
        int index = Integer.parseInt(parts[1]);
        int from = index * sliceSize;
        if (from >= data.length) {
            return ContentServer.notFound();
        }
        CountDownLatch latch = held;
        if (latch != null && from + sliceSize >= data.length) {
            latch.await(20, TimeUnit.SECONDS);
        }
        return new ContentServer.Reply(200, "application/octet-stream",
                Arrays.copyOfRange(data, from, Math.min(data.length, from + sliceSize)));
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return Long.toHexString(crc.getValue());
    }
}
