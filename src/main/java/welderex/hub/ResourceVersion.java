/*
 * Derives the resource version string from the app's version code, so it changes whenever the
 * version code does.
 */
package welderex.hub;

/**
 * The version of the web resources the app serves itself, sent as their ETag by CachingWebViewClient.
 */
public class ResourceVersion {

    public static String current() {
        return String.valueOf(AppVersionInfo.getVersionCode());
    }
}
