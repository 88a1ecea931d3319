/*
 * Stateless format checks that use patterns compiled once; a null argument never matches.
 */
package welderex.hub;

import java.util.regex.Pattern;

/**
 * 账号格式校验：手机号（中国大陆 11 位，1 开头）与电子邮箱。
 */
public final class Validators {

    /**
     * The number must be exactly eleven digits: a 1, then a digit from 3 to 9, then nine more.
     * 13812345678 passes and 12812345678 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private Validators() {
    }

    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
