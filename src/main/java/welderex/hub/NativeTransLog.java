/*
 * log takes a callback, level and message and does nothing with them.
 */
package welderex.hub;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;

public final class NativeTransLog {
    public static void log(INativeFileTransCallback callback, Constants.LogLevel logLevel, String str) {
    }
}
