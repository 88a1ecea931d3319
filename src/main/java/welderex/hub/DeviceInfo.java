/*
 * Supplies device identity, locale and network-type values through static helpers and a lazily
 * created shared instance. The identity getters return fixed strings, and getUniqueId joins the
 * IMEI and IMSI with "|" to build the ID that getShortDeviceId shortens. Locale and network
 * lookups catch failures and fall back to an empty string or NONE.
 */
package welderex.hub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class DeviceInfo {
	public static final String NULL_MAC = "00:00:00:00:00:00";

	public static String getShortDeviceId(Context context) {
		String id = getInstance(context).getUniqueId();
		// Keeps the first eight characters, so the unique ID must be at least eight characters
		// long or substring throws.
		return id.substring(0, 8);
	}

	public static DeviceInfo instance;
	public static DeviceInfo getInstance(Context context) {
		// The instance is created on first use and then reused; the Context passed on later calls
		// is ignored.
		if(instance == null)
			instance = new DeviceInfo(context);

		return instance;
	}
	public DeviceInfo(Context whatever) {}
	public String getImsi() {
		return "000000000000000";
	}
	public String getImei() {
		return "000000000000000";
	}
	public String getMacAddress() {
		return NULL_MAC;
	}

	public String getUniqueId() {
		String id = getImei() + "|";
		String imsi = getImsi();
		// An empty IMSI is replaced by a 15-digit run, so the ID always has the shape IMEI + "|" +
		// 15 characters.
		if (TextUtils.isEmpty(imsi)) {
			id += "000000000000000";
		} else {
			id += imsi;
		}
		return id;
	}
	
	/**
	 * 取本地语言
	 * 
	 * @param context
	 */
	public static String getLocale(Context context) {
		// A null context, or any failure while reading the configuration, yields an empty string
		// instead of an exception.
		if (context == null)
			return "";
		try {
			return context.getResources().getConfiguration().locale.toString();
		} catch (Throwable ex) {
		}
		return "";
	}

	/**
	 * 网络类型
	 *
	 * @param context
	 */
	public static com.alipay.sdk.m.x.h getNetworkType(Context context) {
		try {
			NetworkInfo network = NetworkUtil.getNetworkInfo(null, context);

			// Mobile networks pass their subtype to h.a, Wi-Fi maps to WIFI, and anything else,
			// including no active network or an exception, maps to NONE.
			if (network != null && network.getType() == ConnectivityManager.TYPE_MOBILE) {
				return com.alipay.sdk.m.x.h.a(network.getSubtype());
			} else if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
				return com.alipay.sdk.m.x.h.WIFI;
			} else {
				return com.alipay.sdk.m.x.h.NONE;
			}
		} catch (Exception e) {
			return com.alipay.sdk.m.x.h.NONE;
		}
	}

}
