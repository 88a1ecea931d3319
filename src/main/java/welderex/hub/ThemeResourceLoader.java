/*
 * Serves theme files for a context: HTML from the themes directory and Lua scripts from the Lua
 * themes directory, loaded through ThemeFileLoader as raw bytes or text. Every method returns null
 * when the context is null or the path empty, and passes the listener to each load.
 */
package welderex.hub;

import android.content.Context;
import android.text.TextUtils;

import com.welderex.lua.listener.OnWelderexLocalFileLoadListener;

/**
 * 主题资源加载器
 */
public class ThemeResourceLoader implements ResourceSource {

    private Context context;
    private OnWelderexLocalFileLoadListener listener;

    public ThemeResourceLoader(Context context, OnWelderexLocalFileLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public byte[] getHtmlByteData(String filePath) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        return ThemeFileLoader.loadBytes(context, ThemeFileLoader.themesDir, filePath, listener);
    }

    @Override
    public String getHtmlTextData(String filePath) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        return ThemeFileLoader.loadString(context, ThemeFileLoader.themesDir, filePath, listener);
    }

    @Override
    public byte[] getLuaByteData(String filePath) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // A missing Lua extension is appended, so "main" with or without the extension names the
        // same file.
        if (!filePath.endsWith(ThemeFileLoader.luaExtension)) {
            filePath = filePath + ThemeFileLoader.luaExtension;
        }

        return ThemeFileLoader.loadBytes(context, ThemeFileLoader.luaThemesDir, filePath, listener);
    }

    @Override
    public String getLuaTextData(String filePath) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Same extension rule as getLuaByteData, so both Lua methods resolve a path to one file.
        if (!filePath.endsWith(ThemeFileLoader.luaExtension)) {
            filePath = filePath + ThemeFileLoader.luaExtension;
        }

        return ThemeFileLoader.loadString(context, ThemeFileLoader.luaThemesDir, filePath, listener);
    }


}
