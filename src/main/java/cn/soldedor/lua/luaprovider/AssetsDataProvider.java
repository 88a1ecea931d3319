/*
 * Serves page templates as bytes or as UTF-8 text. Every getter ends in the package-private
 * read(relativePath), which a subclass overrides to change the source. The Lua getters first map a
 * module name to lua/<path>.lua, while the HTML and JS getters pass their path through unchanged.
 * A missing or unreadable file gives null, and the text getters keep that null.
 */
package cn.soldedor.lua.luaprovider;

import android.content.Context;

import cn.soldedor.base.luaresolver.TemplateDataProvider;

import welderex.hub.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Page templates from the APK assets: Lua modules from themes/lua/&lt;name&gt;.lua (a module name
 * "a.b" is the file a/b.lua), HTML and JS from themes/&lt;name&gt;.
 */
public class AssetsDataProvider implements TemplateDataProvider {
    private static final String TAG = "AssetsDataProvider";

    /**
     * Only read uses the context, so a subclass that overrides read may pass null.
     */
    private final Context context;

    /**
     * source: the callers give 0 (assets); it is not read.
     */
    public AssetsDataProvider(Context context, int source) {
        this.context = context;
    }

    /**
     * For example, "a.b" becomes "lua/a/b.lua"; a name that already ends in .lua is kept whole, so
     * "a.b.lua" becomes "lua/a.b.lua".
     */
    private static String luaPath(String moduleName) {
        String name = moduleName;
        if (!name.endsWith(".lua")) {
            name = name.replace('.', '/') + ".lua";
        }
        return "lua/" + name;
    }

    /**
     * The bytes of a template by its path under themes/, or null.
     */
    byte[] read(String relativePath) {
        if (relativePath == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open("themes/" + relativePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Null stays null, so the byte and text getters report the same miss.
     */
    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getLuaByteData(String moduleName) {
        // luaPath cannot take null, hence the check here; read checks for null itself on the other
        // paths.
        return moduleName == null ? null : read(luaPath(moduleName));
    }

    @Override
    public String getLuaTextData(String moduleName) {
        return text(getLuaByteData(moduleName));
    }

    @Override
    public byte[] getJsByteData(String moduleName) {
        return read(moduleName);
    }

    @Override
    public String getJsTextData(String moduleName) {
        return text(getJsByteData(moduleName));
    }

    @Override
    public byte[] getHtmlByteData(String moduleName) {
        return read(moduleName);
    }

    @Override
    public String getHtmlTextData(String moduleName) {
        return text(getHtmlByteData(moduleName));
    }
}
