package welderex.hub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 同步的 HTTP 工具，只能在后台线程调用。
 */
public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();

    static final int CONNECT_TIMEOUT = 15 * 1000;
    static final int READ_TIMEOUT = 30 * 1000;

    /**
     * GET 请求，返回 UTF-8 文本；非 2xx 或出错时返回 null。
     */
    public static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            return readResponse(conn);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * POST 请求，body 以给定的 Content-Type 发送，返回 UTF-8 文本；非 2xx 或出错时返回 null。
     */
    static String post(String url, String body, String contentType) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return readResponse(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 把 url 的内容下载到 filePath（先写临时文件，完成后改名）；成功返回 true。
     */
    static boolean download(String url, String filePath, String contentType) throws IOException {
        HttpURLConnection conn = open(url);
        File target = new File(filePath);
        File temp = new File(filePath + ".tmp");
        try {
            conn.setRequestMethod("GET");
            if (contentType != null) {
                conn.setRequestProperty("Accept", contentType);
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.debug(TAG, "download " + url + " : " + code);
                return false;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete()) {
                temp.delete();
                return false;
            }
            return temp.renameTo(target);
        } finally {
            if (temp.exists()) temp.delete();
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        url = AppConfig.getInstance().resolveServerUrl(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            Logger.debug(TAG, conn.getURL() + " : " + code);
            return null;
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
