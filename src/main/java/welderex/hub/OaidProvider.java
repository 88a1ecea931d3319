/*
 * Looks up the OAID through OaidSdk. It returns null for a null context or when OaidSdk reports no
 * support, and logs the support result before that check.
 */
package welderex.hub;

import android.content.Context;

public class OaidProvider implements OaidSource {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean isSupportedByOSSDK = OaidSdk.isSupported(context);
        SdkLog.debug("getOAID", "isSupported", isSupportedByOSSDK);
        if (!isSupportedByOSSDK) {
            return null;
        }
        String oaid = OaidSdk.getOaid(context);
        return oaid;
    }
}
