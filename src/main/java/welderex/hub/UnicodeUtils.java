package welderex.hub;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UnicodeUtils {
    private static final String TAG = "UnicodeUtils";

    public static String unescape(String string) {
        StringBuffer sb = null;
        try {
            sb = new StringBuffer();
            int i = 0;
            while (i > -1) {
                String s = "";
                i = i + 2;
                int j = string.indexOf("\\u", i);
                if (j == -1) {
                    s = string.substring(i, string.length());
                } else {
                    s = string.substring(i, j);
                }
                i = j;
                int ch = Integer.parseInt(s, 16);
                sb.append(Character.toString((char) ch));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return string;
        }
        return sb.toString();
    }

    public static String escape(String ori) {
        try {
            char[] chars = ori.toCharArray();
            String result = "";
            for (int i = 0; i < chars.length; i++) {
                String s = Integer.toHexString(chars[i]);
                if (s.length() <= 2) {
                    s = "00" + s;
                }
                result = result + "\\u" + s;
            }
            return result;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return ori;
        }
    }

    /**
     * URL-encodes the text, joins the encoded parts in reverse order and reads them as a hex number.
     */
    public static long encodedToLong(String url) {
        long result = 0;
        String tmpStr = null;
        try {
            tmpStr = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e);
        }
        if (!StringUtils.isEmpty(tmpStr)) {
            // The pieces between '%' signs are joined in reverse order and read as hex. Example:
            // "中" encodes to "%E4%B8%AD", which gives "ADB8E4", or 11385060. Input without '%'
            // gives 0. Three three-byte characters give 18 digits, which overflow parseLong and
            // also give 0.
            if (tmpStr.contains("%")) {
                String[] strings = tmpStr.split("\\%");
                StringBuilder hashStr = new StringBuilder();
                for (int j = strings.length - 1; j >= 0; j--) {
                    hashStr.append(strings[j]);
                }
                try {
                    result = Long.parseLong(hashStr.toString(), 16);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, e);
                }
            }
        }
        return result;
    }

    public static String surrogatePairAt(String s, int index) {
        try {
            StringBuilder sb = new StringBuilder();
            // Returns the pair when index holds a high surrogate followed by a low one, or a low
            // surrogate preceded by a high one, and "" otherwise. An out-of-range read, including
            // a low surrogate at index 0, gives null.
            char cp = s.charAt(index);
            if (cp >= 0xd800 && cp <= 0xdbff
                    && s.length() - index > 1) {
                char lo = s.charAt(index + 1);
                if (lo >= 0xdc00 && lo <= 0xdfff) {
                    sb.append(s.substring(index, index+2));
                }
            } else if (cp >= 0xdc00 && cp <= 0xdfff
                    && s.length() - index > 0) {
                char hi = s.charAt(index - 1);
                if (hi >= 0xd800 && hi <= 0xdbff) {
                    sb.append(s.substring(index-1, index+1));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return null;
    }
}
