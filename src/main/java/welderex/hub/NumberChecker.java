/*
 * Tells whether a string parses as an int with Integer.parseInt.
 */
package welderex.hub;

/**
 * 数字字符串检查
 */
public class NumberChecker {

    /**
     * 是否为十进制整数（可带负号），且在 int 范围内
     */
    public static boolean isInteger(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        try {
            // parseInt also takes a leading plus; "2147483648" overflows and gives false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
