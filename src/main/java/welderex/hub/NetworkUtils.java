/*
 * Answers two connectivity questions, whether any network is connected and whether it is Wi-Fi,
 * using the ConnectivityManager that manager() fetches through the app Context. Both methods
 * return false when there is no Context, no manager or any exception, and the exception is logged.
 */
package welderex.hub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络状态（应用 Context 的 ConnectivityManager）。没有 Context 或读不到状态时视为没有网络。
 */
public final class NetworkUtils {

    private static final String TAG = "NetworkUtil";

    private NetworkUtils() {
    }

    /**
     * Null when AppConfig holds no Context yet, which callers read as having no network.
     */
    private static ConnectivityManager manager() {
        Context context = AppConfig.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 当前有已连接的网络。
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = manager();
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * 当前连接的是 Wi-Fi。
     */
    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected() {
        try {
            ConnectivityManager cm = manager();
            if (cm == null) {
                return false;
            }
            // From Android 6 the active network's capabilities decide; when there is no active
            // network or its capabilities are null, the code falls through to the older
            // NetworkInfo check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
                if (caps != null) {
                    return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // True only for a connected active network whose legacy type is Wi-Fi.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }
}
