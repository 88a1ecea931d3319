package welderex.hub;

import android.text.Spanned;

import java.util.List;
import java.util.Map;

/**
 * 字符串工具，交给 {@link StringUtils2}。
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isEmptyList(List<?> list) {
        return StringUtils2.isEmptyList(list);
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return StringUtils2.isEmptyBytes(bytes);
    }

    public static Spanned toSpannedHtml(String html) {
        return StringUtils2.toHtmlSpanned(html);
    }

    public static <T> void clearList(List<T> list) {
        StringUtils2.clearList(list);
    }

    public static <T, P> void clearMap(Map<T, P> map) {
        StringUtils2.clearMap(map);
    }

    public static String maskSensitive(String s) {
        return StringUtils2.maskSensitive(s);
    }
}
