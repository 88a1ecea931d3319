package cn.soldedor.lua.html;

/**
 * Helpers for the Lua page templates.
 */
public class AndroidLuaTool {

    /** Base URL of the page resources (css, js, images) bundled under assets/themes/. */
    private static final String RESOURCE_URL = "file:///android_asset/themes/";

    public static String getResourceUrl() {
        return RESOURCE_URL;
    }
}
