/*
 * Downloads one URL over HttpURLConnection on the caller's thread. It streams into a temporary
 * file next to the target and renames it only when the whole body arrived. progress and canceled
 * are volatile, so another thread can poll getProgress or call cancel while download runs. A
 * cancel ends the loop, removes the temporary file and suppresses both callbacks.
 */
package welderex.hub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单个文件的同步下载（在调用线程上执行）：先写入 fileName + ".temp"，完成后改名。
 * 进度由 getProgress 读取（0-100），cancel 可从其他线程中止下载。
 */
public class FileDownloader {
    private static final String TAG = FileDownloader.class.getSimpleName();

    private volatile int progress = 0;
    private volatile boolean canceled = false;

    public FileDownloader() {
    }

    /**
     * 下载 url 到 dir + fileName，结束时回调 callback 的 onDownloadComplete 或 onDownloadFailed（取消时不回调）。
     */
    public void download(DownloadCallback callback, String url, String dir, String fileName) {
        progress = 0;
        HttpURLConnection conn = null;
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        boolean success = false;
        try {
            File parent = target.getParentFile();
            // Creates missing directories for the target. A failure here shows up later, when the
            // output file is opened.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(AppConfig.getInstance().resolveServerUrl(url)).openConnection();
            conn.setConnectTimeout(HttpUtils.CONNECT_TIMEOUT);
            conn.setReadTimeout(HttpUtils.READ_TIMEOUT);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // A non-2xx status is only logged; success stays false, so onDownloadFailed is called.
            if (code < 200 || code >= 300) {
                Logger.debug(TAG, "download " + url + " : " + code);
            } else {
                // A negative length means the server gave no size, and progress then stays 0 until
                // the end.
                long total = conn.getContentLengthLong();
                long done = 0;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!canceled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: with total 2000 and 1000 bytes done, progress is 50; the last
                        // chunk would give 100 but is capped to 99.
                        if (total > 0) {
                            // 100 只在改名完成后给出
                            progress = (int) Math.min(99, done * 100 / total);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Accepts the file when the size was unknown or every announced byte arrived; a
                // short read leaves success false.
                if (!canceled && (total <= 0 || done == total)) {
                    if (target.exists()) {
                        // Removes the old target first so the rename does not meet an existing
                        // file.
                        target.delete();
                    }
                    success = temp.renameTo(target);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            success = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // After a successful rename the temporary file no longer exists; otherwise any partial
            // file is removed here.
            if (temp.exists()) {
                temp.delete();
            }
        }

        if (canceled) {
            return;
        }
        if (success) {
            progress = 100;
            if (callback != null) callback.onDownloadComplete();
        } else {
            if (callback != null) callback.onDownloadFailed();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void cancel() {
        canceled = true;
    }
}
