/*
 * Loads theme files as bytes or as text through a caller-supplied OnWelderexLocalFileLoadListener,
 * which opens the stream for a directory and file name. Both public methods log any exception
 * through WelderexLogApi and return null instead of throwing. Callers must therefore handle a null
 * result when the listener yields no stream or reading fails.
 */
package welderex.hub;

import android.content.Context;

import com.welderex.log.api.WelderexLogApi;
import com.welderex.lua.listener.OnWelderexLocalFileLoadListener;

import java.io.InputStream;

/**
 * @Desc 加载lua文件
 */
public class ThemeFileLoader {

    private static final String logTag = "ThemeFileLoader";

    public static final String themesDir = "themes";
    public static final String luaThemesDir = "themes/lua";
    public static final String luaExtension = ".lua";

    // 按 available() 的长度读取，流为空时返回 null
    private static byte[] readBytes(InputStream local) {
        byte[] data = null;
        if (local == null) {
            return data;
        }

        try {
            // When the stream reports nothing available, the result is a zero-length array, not
            // null.
            data = new byte[local.available()];
            local.read(data);
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(logTag, e);
        }
        return data;
    }


    public static byte[] loadBytes(Context context, String assetFileDir, String assetFile, OnWelderexLocalFileLoadListener fileLoadListener) {
        // A null listener throws a NullPointerException here, which is caught and logged, so the
        // method returns null.
        byte[] localReadingBytes = null;
        try {
            InputStream localFileInput = fileLoadListener.onLocalFileLoad(context, assetFileDir, assetFile);
            localReadingBytes = readBytes(localFileInput);
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(logTag, e);
        }
        return localReadingBytes;
    }


    public static String loadString(Context context, String assetFileDir, String assetFile, OnWelderexLocalFileLoadListener fileLoadListener) {
        String strData = null;
        try {
            InputStream localFileInput = fileLoadListener.onLocalFileLoad(context, assetFileDir, assetFile);
            strData = readString(localFileInput);
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(logTag, e);
        }
        return strData;
    }

    private static String readString(InputStream local) {
        String str = null;
        if (local == null) {
            return str;
        }

        try {
            byte[] data = new byte[local.available()];
            local.read(data);
            // new String(byte[]) decodes with the platform default charset.
            str = new String(data);
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(logTag, e);
        }

        return str;
    }
}
