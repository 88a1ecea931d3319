package welderex.hub;

/**
 * 网络状态，交给 {@link NetworkUtil2}。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil2.isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        return NetworkUtil2.isWifiConnected();
    }
}
