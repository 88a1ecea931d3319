/*
 * File helpers. createWebResponse serves a local file to a WebView with a MIME type taken from its
 * extension and a wildcard CORS header; deleteRecursively removes a directory tree; readJsonFile
 * parses a file into a JSONObject. createWebResponse and readJsonFile catch every Throwable, log
 * it and return null.
 */
package welderex.hub;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileUtils {

    /***
     * 创建一个可以解决跨域问题的webViewResponse
     * @param path 本地文件地址
     * @return response
     */
    public static WebResourceResponse createWebResponse(String path) {
        // Stays null for an empty path, a missing file or any failure. The stream is handed to the
        // response without being closed, and the MIME type is null for an unknown extension.
        WebResourceResponse response = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    FileInputStream inputStream = new FileInputStream(file);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path));
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin","*");
                    response = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                    response.setResponseHeaders(headers);
                } catch (Throwable t) {
                    LogUtils.e(t);
                }
            }
        }
        return response;
    }

    /**
     * 递归删除目录
     * @param path 目录路径
     */
    public static void deleteRecursively(String path) {
        // A plain file or a missing path is left alone. Children go first because File.delete
        // fails on a non-empty directory, and delete results are ignored, so failures pass
        // silently.
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) return;
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (File child : childFiles) {
                if (child.isDirectory()) {
                    deleteRecursively(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * 读取文件路径下的JsonObject
     * @param jsonPath 文件路径
     * @return json
     */
    public static JSONObject readJsonFile(String jsonPath) {
        // Lines are joined without separators, which JSON accepts because line breaks only act as
        // whitespace between tokens. Bytes are decoded with the platform default charset.
        JSONObject jsonObject = null;
        try {
            StringBuilder result = new StringBuilder();
            FileInputStream jsonStream = new FileInputStream(jsonPath);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(jsonStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            bufferedReader.close();
            Logger.debug("mspl","readFileToJSON result=" + result.toString());
            return new JSONObject(result.toString());
        } catch (Throwable t) {
            LogUtils.e(t);
        }
        return jsonObject;
    }

    /**
     * 获取文件的后缀
     * @param fileName 文件名
     * @return 文件后缀
     */
    public static String getFileExtension(String fileName) {
        // "a.tar.gz" gives "gz", a name without a dot comes back whole, and "/x.d/file" gives
        // "d/file".
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

}
