/*
 * Release-build constants, with debugging off, for another application ID.
 */
package welderex.hub;

public final class DictBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.soldedor.lua";
    public static final String BUILD_TYPE = "release";
}
