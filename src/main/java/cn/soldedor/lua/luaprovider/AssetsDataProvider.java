package cn.soldedor.lua.luaprovider;

import android.content.Context;

import cn.soldedor.base.luaresolver.TemplateDataProvider;

import welderex.hub.FileManager;
import welderex.hub.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Page templates from the APK assets: Lua modules from themes/lua/&lt;name&gt;.lua (a module name
 * "a.b" is the file a/b.lua), HTML and JS from themes/&lt;name&gt;.
 * With source TYPE_FILES_FIRST a copy under the files dir (FileManager.getThemesDir()) wins over
 * the asset.
 */
public class AssetsDataProvider implements TemplateDataProvider {
    private static final String TAG = "AssetsDataProvider";

    public static final int TYPE_ASSETS = 0;
    public static final int TYPE_FILES_FIRST = 1;

    private final Context context;
    private final int source;

    public AssetsDataProvider(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    static String luaPath(String moduleName) {
        String name = moduleName;
        if (!name.endsWith(".lua")) {
            name = name.replace('.', '/') + ".lua";
        }
        return "lua/" + name;
    }

    private byte[] read(String relativePath) {
        if (relativePath == null) {
            return null;
        }
        if (source == TYPE_FILES_FIRST) {
            byte[] data = readFile(new File(FileManager.getThemesDir(), relativePath));
            if (data != null) {
                return data;
            }
        }
        InputStream in = null;
        try {
            in = context.getAssets().open("themes/" + relativePath);
            return readAll(in);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    static byte[] readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getLuaByteData(String moduleName) {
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
