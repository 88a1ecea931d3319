/*
 * Builds the service URLs the app calls, by string concatenation. Base URLs join an https scheme,
 * a service host prefix, the environment suffix from AppConfig and a shared domain. Request URLs
 * then append a caller path and the common query dzip=2, atype, ver and ts. Image and audio URLs
 * instead add a hashed path segment built from SettingsStore keys. Each method reads the
 * configuration singletons when it is called, so results follow the current environment suffix and
 * keys.
 */
package welderex.hub;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServerUrls {
    /**
     * Log tag for the debug output of the request URLs.
     */
    public static final String TAG = "ServerUrls";

    /**
     * The path is followed directly by dzip=2, so it must end with its own query separator. For
     * example, path "api/list?" with ts "100" gives the base, then
     * api/list?dzip=2&atype=<type>&ver=<version>&ts=100.
     */
    public static String getCcmsUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getCcmsBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        // The full URL, timestamp included, goes to the debug log.
        Logger.debug(TAG, "http getCCMSBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    /**
     * Same query layout as getCcmsUrl, on the base from getCmsBaseUrl.
     */
    public static String getCmsUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getCmsBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getCMSBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    /**
     * Same query layout on the data-center base; ts, the app type and the version are appended
     * without encoding.
     */
    public static String getDataCenterUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getDataCenterBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getDataCenterBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    /**
     * The host is the service prefix, then the environment suffix, then the shared domain. It ends
     * with a slash so a path can follow directly.
     */
    public static String getCcmsBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("ccms.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    public static String getDataCenterBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("datacenter.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    public static String getGrantBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("grant.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    /**
     * Base shared by getUserDataUrl and getUserDataUrlV2.
     */
    public static String getPassportBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("passport.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    /**
     * Grant request URL; it differs from getCcmsUrl only in its base.
     */
    public static String getGrantUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getGrantBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getGrantBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    /**
     * Builds the host inline, giving the same prefix getCmsBaseUrl returns, but with its own
     * query, and the path again needs its own separator before user=. Only q is percent-encoded by
     * Uri.encode, so a word "a b" becomes q=a%20b; userKey, sign and ts go in raw. No dzip, atype
     * or ver are added.
     */
    public static String getQueryUrl(String path, String userKey, String unkey, String sign, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );

        sBuilder.append("cms.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/")
                .append(path)
                .append("user=" + userKey)
                .append("&q=")
                .append(Uri.encode(unkey))
                .append("&sign=")
                .append(sign)
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getDictappUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    public static String getPayUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getPayBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getPayBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    // one path segment is taken from the md5 of the picture key and the file name
    public static String getImageUrl(String imageName, String unkey, String sign) {
        StringBuilder sBuilder = new StringBuilder(getImgBaseUrl());

        String md5Key = SettingsStore.getInstance().getPictureKey2();
        // Only the piece of imageName before the first separator the regex matches is used, and
        // the output always ends in .png whatever extension was passed.
        String[] md5Str = imageName.split("\\u002E");
        // The hex digest is keyed by prepending pictureKey2. Characters 6 to 14, nine in all,
        // become a directory, so the digest must be at least 15 characters long.
        String md5 = StringUtils.md5Hex(md5Key + md5Str[0]);

        // Path layout: image/<appType>/<pictureKey1>/<nine digest chars>/<name>.png.
        sBuilder.append("image/")
                .append(AppConfig.getInstance().getAppType())
                .append("/")
                .append(SettingsStore.getInstance().getPictureKey1())
                .append("/")
                .append(md5.substring(6, 15).toLowerCase())
                .append("/")
                .append(md5Str[0])
                .append(".png");

        return sBuilder.toString();
    }

    public static String getAudioUrl(String unkey, String audioName) {
        StringBuilder sBuilder = new StringBuilder(getAudioBaseUrl());

        String md5Key = SettingsStore.getInstance().getAudioKey2();

        // audioName must contain a dot: without one, lastIndexOf returns -1 and substring(0, -1)
        // throws. The name minus its last extension is hashed with audioKey2, and in the file name
        // only spaces are escaped. For example, "a b.mp3" hashes audioKey2 + "a b" and ends in
        // a%20b.mp3.
        String md5 = StringUtils.md5Hex(md5Key + audioName.substring(0, audioName.lastIndexOf(".")));

        // unkey goes into the path unescaped, between the app type and audioKey1.
        sBuilder.append("audio/")
                .append(AppConfig.getInstance().getAppType())
                .append("/")
                .append(unkey)
                .append("/")
                .append(SettingsStore.getInstance().getAudioKey1())
                .append("/")
                .append(md5.substring(6, 15).toLowerCase())
                .append("/")
                .append(audioName.replaceAll(" ", "%20"));

        return sBuilder.toString();
    }
    public static String getAudioMp3Url(String unkey, String audioName) {
        try {
            // URLEncoder uses form encoding, so a space becomes + rather than %20. If encoding
            // fails, the catch leaves unkey as it was passed.
            unkey = URLEncoder.encode(unkey, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        // audioName is inserted unencoded before a fixed .mp3, so a name that already ends in .mp3
        // gets the extension twice.
        return "http://audio.dictsite.example/" + audioName + ".mp3?" + "t=" + unkey;
    }

    public static String getUcUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getUcBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getUCBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    public static String getUserDataUrl(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getPassportBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getUserDataBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    /**
     * Produces exactly the string getUserDataUrl does for the same arguments.
     */
    public static String getUserDataUrlV2(String path, String timestampStr) {
        StringBuilder sBuilder = new StringBuilder(
        );
        sBuilder.append(ServerUrls.getPassportBaseUrl())
                .append(path)
                .append("dzip=2")
                .append("&atype=")
                .append(AppConfig.getInstance().getAppType())
                .append("&ver=")
                .append(AppVersionInfo.getVersionName())
                .append("&ts=")
                .append(timestampStr);

        Logger.debug(TAG, "http getUserDataBaseUrl: " + sBuilder.toString());
        return sBuilder.toString();
    }

    /**
     * Unlike the other bases, the environment suffix comes after the domain, in the path, and
     * ApiUrls.basePath follows it.
     */
    public static String getHomeBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("dictapp.example/")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append(ApiUrls.basePath);

        return sBuilder.toString();
    }

    /**
     * The audio and image bases carry no environment suffix, so they are the same in every
     * environment.
     */
    public static String getAudioBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );

        sBuilder.append("audio.dictapp.example/");

        return sBuilder.toString();
    }

    public static String getCmsBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("cms.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    public static String getImgBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );

        sBuilder.append("img.dictapp.example/");

        return sBuilder.toString();
    }

    public static String getLogBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );

        sBuilder.append("log.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    public static String getPayBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );
        sBuilder.append("pay.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

    public static String getUcBaseUrl() {
        StringBuilder sBuilder = new StringBuilder(
                "https://"
        );

        sBuilder.append("uc.")
                .append(AppConfig.getInstance().getEnvSuffix())
                .append("dictapp.example/");

        return sBuilder.toString();
    }

}
