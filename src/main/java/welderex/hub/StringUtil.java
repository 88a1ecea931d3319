package welderex.hub;

import java.util.List;

/**
 * 字符串工具，交给 {@link StringUtils2}。
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }

    public static boolean isEmptyList(List<?> list) {
        return StringUtils2.isEmptyList(list);
    }

    public static boolean isNumeric(String s) {
        return StringUtils2.isNumeric(s);
    }

    public static String md5Hex(String s) {
        return StringUtils2.md5Hex(s);
    }

    public static String removeSpecialChars(String s) {
        return StringUtils2.removeSpecialChars(s);
    }
}
