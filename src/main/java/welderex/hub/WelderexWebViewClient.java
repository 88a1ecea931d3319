/*
 * Answers WebView requests under BASE_URL from local sources and returns null for everything else,
 * so those requests load normally. loadResponse picks the source by path: any .php path gets the
 * HTML stored by loadHtml, sound/ paths come from the sound folder, and top-level .wav names come
 * from the record folder. Every other path is tried in the themes folder first and then in the
 * assets. localPath normalises the URL, fileResponse and assetResponse open the bytes, and
 * mimeTypeOf chooses the content type.
 */
package welderex.hub;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Serves the app's own pages at http://localhost/ so they never go to the network:
 * <ul>
 * <li>word_detail.php: the detail HTML handed over by {@link #loadHtml(String)} just before the load;</li>
 * <li>sound/&lt;name&gt;: a downloaded sound from the sound folder;</li>
 * <li>&lt;name&gt;.wav: a recording from the record folder;</li>
 * <li>any other path: the themes folder in storage, else the app's assets under themes/.</li>
 * </ul>
 * Other URLs load as usual.
 */
public class WelderexWebViewClient extends CachingWebViewClient {

    private static final String TAG = "WelderexWebViewClient";

    /** The page whose HTML is handed over by loadHtml. */
    public static final String DETAIL_PAGE = "word_detail.php";

    private static final String SOUND_DIR = "sound/";

    /** Written on the UI thread, read on the WebView's loader thread. */
    private volatile String html;

    public WelderexWebViewClient() {
        super(ThemeFileLoader.themesDir);
    }

    /**
     * The HTML that the next load of http://localhost/word_detail.php shows.
     */
    public void loadHtml(String html) {
        this.html = html;
    }

    @Override
    public WebResourceResponse loadResponse(String url, String assetPath) {
        String path = localPath(url);
        // Wrapping the path in slashes catches ".." as a whole segment anywhere, including at the
        // start or end: "../x" becomes "/../x/" and is refused, while "a..b/c" is allowed.
        if (path == null || ("/" + path + "/").contains("/../")) {
            return null;
        }
        try {
            if (path.endsWith(".php")) {
                // Every .php path is served this way, not only DETAIL_PAGE. Before loadHtml is
                // called the page is empty, and this response passes false where the file and
                // asset responses pass true.
                String page = html != null ? html : "";
                return buildResponse("text/html", new ByteArrayInputStream(page.getBytes(StandardCharsets.UTF_8)), false);
            }
            if (path.startsWith(SOUND_DIR)) {
                return fileResponse(FileManager.getSoundDir() + path.substring(SOUND_DIR.length()));
            }
            // Only .wav names at the top level go to the record folder; "a/b.wav" falls through to
            // the themes lookup.
            if (path.endsWith(".wav") && path.indexOf('/') < 0) {
                return fileResponse(FileManager.getRecordDir() + path);
            }
            // A file in the themes folder takes precedence over an asset with the same path.
            WebResourceResponse response = fileResponse(FileManager.getThemesDir() + path);
            if (response != null) {
                return response;
            }
            return assetResponse(assetPath, path);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }

    /**
     * The decoded path after http://localhost/, without query or fragment; null for other URLs.
     */
    static String localPath(String url) {
        // A plain, case-sensitive prefix match on the raw URL string.
        if (url == null || !url.startsWith(BASE_URL)) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        // Every leading slash is stripped, so "//a.css" gives "a.css" and the result is relative
        // to each folder it is appended to.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * A response with the file's bytes, or null when there is no such file.
     */
    protected WebResourceResponse fileResponse(String filePath) throws Exception {
        // The folder and the name are joined by plain string concatenation, so the folder string
        // must end in a separator.
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // Missing paths and directories both give null, which lets loadResponse fall back from the
        // themes folder to the assets.
        if (!file.isFile()) {
            return null;
        }
        // FileInputStream can throw here; loadResponse catches the exception, logs it and returns
        // null.
        return buildResponse(mimeTypeOf(filePath), new FileInputStream(file), true);
    }

    /**
     * A response with the asset's bytes, or null when the app has no such asset.
     */
    protected WebResourceResponse assetResponse(String assetDir, String path) {
        // With assetDir "dir" and path "css/a.css" the asset path is "dir/css/a.css"; an empty
        // assetDir reads from the assets root.
        String assetPath = StringUtils.isEmpty(assetDir) ? path : assetDir + "/" + path;
        try {
            InputStream in = AppConfig.getInstance().getContext().getAssets().open(assetPath);
            return buildResponse(mimeTypeOf(path), in, true);
        } catch (Exception e) {
            // A missing asset is an expected outcome, so it is logged at debug level and gives
            // null.
            Logger.debug(TAG, "no asset " + assetPath);
        }
        return null;
    }

    /**
     * The MIME type for a file name's extension; application/octet-stream when unknown.
     */
    static String mimeTypeOf(String name) {
        String ext = "";
        // The extension is the text after the last dot, lowercased: "Main.CSS" gives "css" and
        // then text/css. "file." and "noext" give an empty extension, which skips MimeTypeMap and
        // returns octet-stream.
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            ext = name.substring(dot + 1).toLowerCase();
        }
        switch (ext) {
            case "html":
            case "htm":
            case "php":
                return "text/html";
            case "css":
                return "text/css";
            case "js":
                return "application/javascript";
            case "json":
                return "application/json";
            case "svg":
                return "image/svg+xml";
            case "mp3":
                return "audio/mpeg";
            case "wav":
                return "audio/wav";
            default:
                break;
        }
        // Extensions not listed above are looked up in Android's MimeTypeMap; when it knows none,
        // octet-stream is returned.
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }
}
