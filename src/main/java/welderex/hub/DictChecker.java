/*
 * Checks a dictionary file path and returns one of three codes: missing, invalid when empty or
 * unreadable, or OK once a single byte can be read. dtypeId only appears in the log message.
 */
package welderex.hub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 校验离线包解压出的 .dict 文件。
 */
public class DictChecker {
    private static final String TAG = DictChecker.class.getSimpleName();

    //校验通过
    public static final int RESULT_OK = 1;
    //文件不存在
    public static final int RESULT_MISSING = -1;
    //文件为空或不可读
    public static final int RESULT_INVALID = 0;

    public DictChecker() {
    }

    /**
     * 检查 dtypeId 对应课程包的词典文件 path：存在、非空且可读时返回 1。
     */
    public int checkDict(int dtypeId, String path) {
        // A null or empty path counts as missing, the same as a path that is not a regular file.
        if (StringUtils.isEmpty(path)) {
            return RESULT_MISSING;
        }
        File file = new File(path);
        // isFile is also false for directories, so a directory at the path is reported as missing.
        if (!file.isFile()) {
            Logger.debug(TAG, "dict missing, dtype " + dtypeId + ": " + path);
            return RESULT_MISSING;
        }
        // A zero length counts as invalid, and reading one byte below shows the file can be opened
        // and read; the rest of the file is not examined.
        if (file.length() <= 0) {
            return RESULT_INVALID;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // read returns -1 only at end of stream, which for a file that passed the length check
            // would mean it became empty in between.
            return in.read() == -1 ? RESULT_INVALID : RESULT_OK;
        } catch (IOException e) {
            Logger.error(TAG, e);
            return RESULT_INVALID;
        } finally {
            // A failure to close is logged but does not change the result already chosen.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }
    }
}
