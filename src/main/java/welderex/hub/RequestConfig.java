/*
 * Reads two integer settings from ConfigStore, treating a stored 0 as unset and substituting a
 * default.
 */
package welderex.hub;

import android.content.Context;

public class RequestConfig {

    /**
     * 上报频次
     */
    public static int getReportFrequency(String appId) {
        Context context = ContextHolder.getContext();
        // Without a context the store is skipped and the default of 100 is returned.
        if (context == null) {
            return 100;
        }
        int frequency = ConfigStore.getInstance(ContextHolder.getContext(), appId).getInt("Common_BusinessReportFrequency");
        if (frequency == 0) {
            frequency = 100;
        }
        return frequency;
    }

    /**
     * 重试次数
     */
    public static int getRetryCount() {
        // Uses the store with no appId and without a context check; 0 maps to 2, and any other
        // stored value, even a negative one, is returned unchanged.
        int retryCount = ConfigStore.getInstance(ContextHolder.getContext(), null).getInt("Common_HttpRetryCount");
        if (retryCount == 0) {
            retryCount = 2;
        }
        return retryCount;
    }
}
