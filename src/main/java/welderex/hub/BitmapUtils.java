/*
 * Writes a bitmap to a file as PNG, creating any missing parent directories first, and reports
 * success as a boolean instead of throwing.
 */
package welderex.hub;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片存储。
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * 把图片按 PNG 写到 path（需要时创建目录）；图片或路径为空、写入失败时返回 false。
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Stops early if the parent directory is missing and cannot be created; an existing
        // directory is used as it is.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect; ok is false when encoding
            // fails.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Flushes before returning the result; the finally block still closes the stream
            // afterwards.
            out.flush();
            return ok;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
