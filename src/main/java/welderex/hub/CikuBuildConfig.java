/*
 * Build constants for a release build, with debugging off, of one application ID.
 */
package welderex.hub;

public final class CikuBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welderex.module.ciku";
    public static final String BUILD_TYPE = "release";
}
