/*
 * Extracts a zip archive one entry at a time with ZipInputStream, streaming each file through a
 * single shared 8 KB buffer. Before anything is written, each entry's canonical path is checked
 * against the canonical destination. The call returns false at the first entry that falls outside
 * it, and files already extracted stay on disk.
 */
package welderex.hub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具。离线包虽以 .tgz 命名，内容为 zip。
 */
public class ArchiveUtils {
    private static final String TAG = ArchiveUtils.class.getSimpleName();

    /**
     * 把 zipPath 解压到目录 destDir（不存在时创建）。条目路径落在 destDir 之外时整体失败。
     * 成功返回 true；文件不存在、不是 zip 或写入出错返回 false。
     */
    public static boolean unzip(String zipPath, String destDir) {
        if (StringUtils.isEmpty(zipPath) || StringUtils.isEmpty(destDir)) {
            return false;
        }
        File zipFile = new File(zipPath);
        if (!zipFile.isFile()) {
            return false;
        }
        ZipInputStream zis = null;
        try {
            File dir = new File(destDir);
            // If the target directory is missing and cannot be created, nothing is read.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // The trailing separator matters: with base /data/out/, a sibling path such as
            // /data/outer/x fails the startsWith check instead of passing as a prefix.
            String base = dir.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            int count = 0;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry named ../a.txt canonicalises to a path outside base, so extraction
                // stops here and returns false.
                if (!out.getCanonicalPath().startsWith(base)) {
                    Logger.debug(TAG, "entry outside target: " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        // Reads from zis end at the end of the current entry, so this loop copies
                        // exactly one entry's bytes.
                        while ((n = zis.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
                zis.closeEntry();
                // Directory entries are counted too; only a total of zero means the input held no
                // zip entries.
                count++;
            }
            // 空文件或非 zip 内容没有任何条目
            return count > 0;
        } catch (IOException e) {
            Logger.error(TAG, e);
            return false;
        } finally {
            // Closing the zip stream also closes the FileInputStream it wraps.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }
    }
}
