/*
 * Gives templates one fixed base URL; changing the constant moves every css, js and image link
 * that the pages build from it.
 */
package cn.soldedor.lua.html;

/**
 * Helpers for the Lua page templates.
 */
public class AndroidLuaTool {

    /** Base URL of the page resources (css, js, images): WelderexWebViewClient serves http://localhost/ from the themes folder and assets/themes/. */
    private static final String RESOURCE_URL = "http://localhost/";

    public static String getResourceUrl() {
        return RESOURCE_URL;
    }
}
