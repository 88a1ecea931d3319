/*
 * Static helpers for strings, byte arrays and collections used across the app. They cover
 * null-or-empty checks, hex encoding and decoding, GBK byte-range tests on single characters,
 * masking of phone and email text, MD5 hex digests, URL encoding, HTML to Spanned conversion,
 * stream and asset reading, and building hashed serial codes and file names. Most methods stand
 * alone. The GBK checks share one byte-range test and call isNumeric to skip characters that parse
 * as integers. md5Hex and digestToHex feed bytesToHex, and buildSerialCode and buildFileName
 * lowercase their inputs with toLowerCaseLetters before hashing through md5Hex. A few helpers read
 * app-wide singletons for a context or stored keys, so the app must be set up before they run.
 */
package welderex.hub;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {
   public final static String TAG = "BaseStringTool";
   /**
    * Null and zero length both count as empty. A string of spaces does not, since nothing is
    * trimmed.
    */
   public static boolean isEmpty (String s) {
      if ((s == null) || (s.length() == 0))
         return true;
      return false;
   }
   /**
    * Same null-or-size-zero rule as isEmpty, applied in turn to sets, hash sets, lists, byte
    * arrays and string arrays below.
    */
   public static boolean isEmptySet (Set s) {
      if ((s == null) || (s.size() == 0))
         return true;
      return false;
   }
   public static boolean isEmptyHashSet (HashSet s) {
      if ((s == null) || (s.size() == 0))
         return true;
      return false;
   }
   public static boolean isEmptyList (List s) {
      if ((s == null) || (s.size() == 0))
         return true;
      return false;
   }
   public static boolean isEmptyBytes (byte[] s) {
      if ((s == null) || (s.length == 0))
         return true;
      return false;
   }
   public static boolean isEmptyArray (String[] a) {
      if ((a == null) || (a.length == 0))
         return true;
      return false;
   }
   /**
    * Each byte becomes two uppercase hex digits, high nibble first. Masking with 0xFF first turns
    * a negative byte into 0..255, so byte -1 gives v = 255 and the text "FF". An empty array gives
    * an empty string, and null throws.
    */
   public static String bytesToHex (byte[] bytes) {
      char[] hexChars = new char[bytes.length * 2];
      for (int j = 0; j < bytes.length; j++) {
         int v = bytes[j] & 0xFF;
         hexChars[j * 2] = HEX_DIGITS[v >>> 4];
         hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
      }
      return new String(hexChars);
   }
   /**
    * Indexed by a nibble value 0..15. The uppercase letters make bytesToHex output uppercase,
    * which is why md5Hex results are lowercased by the callers below.
    */
   private final static char[] HEX_DIGITS = {
         '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
   };
   // 将字符串转换成字节流
   public static byte[] hexToBytes (String hexString) {
      // Input must have even length. For an odd length the last pass asks for two characters past
      // the end and throws. For example, "1AFF" gives {0x1A, (byte) 0xFF}, where parseInt returns
      // 255 and the cast stores -1.
      byte[] bytes = new byte[hexString.length() / 2];
      for (int i = 0, j = 0; j < hexString.length(); i++, j += 2) {
         bytes[i] = (byte)Integer.parseInt(hexString.substring(j, j + 2), 16);
      }
      return bytes;
   }
   public static String removeMarkers (String str) {
      if (str.contains("")) {
         str = str.replace("", "");
      }
      if (str.contains("")) {
         str = str.replace("", "");
      }
      return str;
   }
   //清除阿拉伯数字
    public static String removeDigits(String str) {
        // Only ASCII 0-9 are matched, and the result is trimmed. "12 ab 3" becomes " ab " and then
        // "ab".
        Pattern pattern = Pattern.compile("[0-9]");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

   public static String removeSymbols (String str) throws PatternSyntaxException {
      String regEx = "";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(str);
      String dest = matcher.replaceAll("");
      dest = dest.trim();
      return dest;
   }
   public static String removeSymbolsAndSpaces (String str) throws PatternSyntaxException {
      String regEx = "";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(str);
      String dest = matcher.replaceAll("");
      dest = dest.trim();
      return dest;
   }
   public static String removeSpecialChars (String str) throws PatternSyntaxException {
      String regEx = "";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(str);
      String dest = matcher.replaceAll("");
      dest = dest.trim();
      return dest;
   }
   public static String removeNoiseChars (String str) throws PatternSyntaxException {
      String regEx = "";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(str);
      String dest = matcher.replaceAll("");
      dest = dest.trim();
      return dest;
   }
   /**
    * Checks each character on its own. Characters that parse as integers are skipped, and each of
    * the rest is passed through TextConverter.convert, encoded as GBK, and its first two bytes
    * tested against the lead/trail ranges below. Empty text returns true because the loop never
    * runs. An exception, such as null text, is logged, and control falls through to true.
    */
   public static boolean isGbkText (String text) {
      try {
         for (int i = 0; i < text.length(); i++) {
            String single = text.substring(i, i + 1);
            if(true == isNumeric(single)){
               continue;
            }
            byte[] bytes = (TextConverter.convert(single)).getBytes("GBK");
            // A character that encodes to a single byte ends the check with false, unlike
            // containsGbkChar, which skips such characters.
            if (bytes.length < 2) {
               return false;
            }
            int b0 = bytes[0] & 0xFF;
            int b1 = bytes[1] & 0xFF;
            // b0 == 0 is accepted outright. Otherwise the pair must fall in one of three lead-byte
            // ranges, each with its own trail-byte ranges. gbkCharType and containsGbkChar repeat
            // the same test.
            if (b0 == 0
                  || ((b0 >= 0x81 && b0 <= 0xA0) && ((b1 >= 0x40 && b1 <= 0x7E) || (b1 >= 0x80 && b1 <= 0xFE)))
                  || ((b0 >= 0xAA && b0 <= 0xFE) && ((b1 >= 0x40 && b1 <= 0x7E) || (b1 >= 0x80 && b1 <= 0xA0)))
                  || ((b0 >= 0xB0 && b0 <= 0xF7) && (b1 >= 0xA1 && b1 <= 0xFE))
            ){
            } else {
             return false;
            }
         }
         return true;
      }catch (Exception e) {
         Logger.error("BaseStringTool", e);
      }
      return true;
   }

   /**
    * Classifies one char. It returns 0 when its GBK bytes pass the shared range test, and 1 when
    * the lead byte is 0xA1..0xA3, which none of those ranges covers. It returns -1 for single-byte
    * encodings, any other lead byte, or any exception.
    */
   public static int gbkCharType (char x) {
      try {
         String single = String.valueOf(x);
         byte[] bytes = (TextConverter.convert(single)).getBytes("GBK");
         if (bytes.length < 2) {
            return -1;
         }
         int b0 = bytes[0] & 0xFF; //hightbyte
         int b1 = bytes[1] & 0xFF; //lowbyte

         if (b0 == 0) {
            return 0;
         } else if (((b0 >= 0x81 && b0 <= 0xA0) && ((b1 >= 0x40 && b1 <= 0x7E) || (b1 >= 0x80 && b1 <= 0xFE)))
                  || ((b0 >= 0xAA && b0 <= 0xFE) && ((b1 >= 0x40 && b1 <= 0x7E) || (b1 >= 0x80 && b1 <= 0xA0)))
                  || ((b0 >= 0xB0 && b0 <= 0xF7) && (b1 >= 0xA1 && b1 <= 0xFE))
         ){
            return 0;
         } else if (b0 >= 0xA1 && b0 <= 0xA3) {
            return 1;
         } else {
            return -1;
         }
      }catch (Exception e) {
         Logger.error("BaseStringTool", e);
         return -1;
      }
   }
   /**
    * Null or empty text is false. Otherwise every char must classify as 0 or 1. The loop works on
    * UTF-16 chars, so each half of a surrogate pair is tested alone.
    */
   public static boolean isGbkCharsOnly (String text) {
      if (isEmpty(text)) {
         return false;
      }
      char[] chars = text.toCharArray();
      for (char x : chars) {
         if (-1 == gbkCharType(x)) {
            return false;
         }
      }
      return true;
   }
   // 只判断第一个非数字且编码后至少两个字节的字符
   public static boolean containsGbkChar (String text) {
       // Null text throws inside the try, is logged, and gives false. Empty text also gives false.
       try {
           for (int i = 0; i < text.length(); i++) {
               String single = text.substring(i, i + 1);
               if(true == isNumeric(single)){
                  continue;
               }

               byte[] bytes = (TextConverter.convert(single)).getBytes("GBK");
               // Single-byte characters are passed over here, so the decision falls to a later
               // character.
               if(bytes.length < 2){
                   continue;
               }
               int b0 = bytes[0] & 0xFF;
               int b1 = bytes[1] & 0xFF;
               if (b0 == 0) {
                   return true;
               } else if ((((b0 >= 0x81 && b0 <= 0xA0) && ((b1 >= 0x40 && b1 <= 0x7E) || (b1 >= 0x80 && b1 <= 0xFE)))
                 || ((b0 >= 0xAA && b0 <= 0xFE) && ((b1 >= 0x40 && b1 <= 0x7E) || (b1 >= 0x80 && b1 <= 0xA0)))
                 || ((b0 >= 0xB0 && b0 <= 0xF7) && (b1 >= 0xA1 && b1 <= 0xFE))
               ) ){
                  return true;
               }
               return false;
           }
       }catch (Exception e) {
           Logger.error("BaseStringTool", e);
       }
       return false;
   }
   public static int lengthOf (String str) {
      // Null is treated as length 0 instead of throwing.
      if ((str == null) || (str.length() == 0)) {
         return 0;
      }
      else {
         return str.length();
      }
   }
   public static boolean isEqualNonEmpty (String firstStr, String secondStr) {
      // Two nulls or two empty strings do not count as equal. Only matching non-empty content
      // gives true.
      if ((firstStr == null) || (firstStr.length() == 0))
         return false;
      if ((secondStr == null) || (secondStr.length() == 0))
         return false;
      return firstStr.equals(secondStr);
   }
   //去掉所有匹配内容后判断是否为空
   public static boolean isBlankText (String text) {
     // Null text makes removeAllMatches throw before isEmpty is reached.
     return isEmpty(removeAllMatches(text));
   }
   //此函数使用正则表达式，效率不高，不建议反复使用
   public static boolean containsPattern (String text) {
      String regEx = "";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(text);
      return matcher.find();
   }
   //判断字符串是否为ASCII可打印字符
   public static boolean isPrintableAscii (String str) {
      // Null or empty is false. Each char must pass isPrintableChar, so tabs, newlines and any
      // non-ASCII char make the whole string false.
      if (isEmpty(str)) {
         return false;
      }
      int i = 0;
      int strLen = str.length();
      while (i < strLen) {
         if (false == isPrintableChar(str.charAt(i))) {
            return false;
         }
         i++;
      }
      return true;
   }
   //判断字母
   public static boolean isLetters(String str) {
      boolean ifExist = true;
      if (isEmpty(str)) {
         return false;
      }
      for (int i = 0; i < str.length(); i++) {
          // Character.isLetter accepts letters of any script, so CJK ideographs and accented
          // letters count, not only A-Z.
          if (!Character.isLetter(str.charAt(i))) {
              ifExist = false;
              if ((str.equals(""))||(str.equals("")))
                 return true;
              break;
          } else {
              continue;
         }
      }
      return ifExist;
   }
   /**
    * Accepts exactly what Integer.parseInt accepts: an optional sign and decimal digits within int
    * range. So "12" and "-3" are true, while "1.5", " 1" and "3000000000" are false. Null and
    * empty return false before parsing.
    */
   public static boolean isNumeric (String str) {
      boolean ifExist = true;
      try {
         if(isEmpty(str)){
            return false;
         }
         Integer.parseInt(str);
      } catch (Exception e) {
          ifExist = false;
      }
      return ifExist;
   }
   //判断是否可打印字符，通常中文符号或特殊符号即返回false
   public static boolean isPrintableChar (char c) {
      // 0x20..0x7E is ASCII space through tilde. Control characters and DEL (0x7F) fall outside.
      return (c >= 0x20 && c <= 0x7E);
   }
   public static boolean isLetterChar (char ch) {
      // Unlike Character.isLetter, only ASCII A-Z and a-z pass.
      if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
         return true;
      } else {
         return false;
      }
   }
   public static boolean isDigitChar (char ch) {
      return (ch >= '0') && (ch <= '9');
   }
   /**
    * Looks the char up, as a one-character string, in a string-array resource read through the
    * context AppConfig holds. That context must already be set. The array is loaded again on every
    * call, and entries longer than one character can never match.
    */
   public static boolean isCharInStringArray (char ch, int arrayId) {
      String token = String.valueOf(ch);
      String[] symbolArray = AppConfig.getInstance().getContext().getResources().getStringArray(arrayId);
      List<String> symbolList = Arrays.asList(symbolArray);
      int pos = symbolList.indexOf(token);
      if (-1 != pos) {
         return true;
      } else {
         return false;
      }
   }
   public static String removeAllMatches (String str) {
      return str.replaceAll("", "");
   }
   public static <T> ArrayList<T> toDistinctList (Collection<T> c) {
      // Null or empty input returns null, not an empty list.
      if ((c == null) || (c.isEmpty())) {
         return null;
      }
      // LinkedHashSet drops duplicates by equals and keeps first-seen order, so [b, a, b] gives
      // [b, a].
      Set<T> s = new LinkedHashSet<T>(c);
      return new ArrayList<T>(s);
   }
   public static Spanned toSpannedInt (int i) {
      return toHtmlSpanned(String.valueOf(i));
   }
   public static Spanned toHtmlSpanned (String s) {
      StringBuilder sb = new StringBuilder();
      // Null or empty input leaves the builder empty, so Html.fromHtml parses an empty string.
      if ((s != null) && (s.length() != 0)) {
         sb.append("");
         sb.append(s);
         sb.append("");
      }
      // Html.fromHtml(String) is deprecated from API 24 (N). Flag 0 is FROM_HTML_MODE_LEGACY,
      // which keeps the older parsing on newer devices.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         return Html.fromHtml(sb.toString(), 0);
      } else {
         return Html.fromHtml(sb.toString());
      }

   }
   /**
    * Lowercases only ASCII letters, one char at a time, and copies every other char unchanged.
    * "AbÇ1" gives "abÇ1".
    */
   public static String toLowerCaseLetters (String str) {
      StringBuffer out = new StringBuffer();
      int i = 0;

      while (i < str.length()) {
         char ch = str.charAt(i);
         if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            String ss = str.substring(i, i + 1);
            out.append(ss.toLowerCase());
         } else {
            String ss = str.substring(i, i + 1);
            out.append(ss);
         }
         i++;
      }
      return out.toString();
   }
   public static String urlEncode (String a, String charset) {
      try {
         // Form encoding: spaces become '+' and other reserved bytes become %XX. An unknown
         // charset name or null input is logged, and the input is returned unencoded.
         String s = URLEncoder.encode(a, charset);
         return s;
      } catch (Exception e) {
         Logger.error("BaseStringTool", e);
         return a;
      }

   }
   public static String urlEncodeUtf8(String a){
       try{
           // Null or empty input is returned as is, without calling the encoder.
           if(isEmpty(a)){
               return a;
           }
           String s = URLEncoder.encode(a,"UTF-8");
           return s;
       }catch (Exception e) {
           Logger.error("BaseStringTool", e);
           return a;
       }
   }
   // 字符串过长，显示省略号

   public static String truncateWithEllipsis (String content, int n) {
      String newContent = content;
      // Strings of 6 chars or fewer are never cut, whatever n is. Longer ones are cut to the first
      // n chars plus "..." when n is below the length, so ("abcdefgh", 3) gives "abc...". A
      // negative n makes substring throw.
      if ((false == isEmpty(content)) && (content.length() > 6)) {
         if (n < content.length()) {
            newContent = content.substring(0, n) + "...";
         }
      }
      return newContent;
   }
    /**
     * 文件摘要
     */
    public static String fileMd5 (String fileName) {
        if (isEmpty(fileName)) {
            return null;
        }
        MessageDigest messageDigest = null;
        byte[] buffer = new byte[1024];
        try {
            InputStream in = new FileInputStream(fileName);
            messageDigest = MessageDigest.getInstance("");
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            messageDigest.update("".getBytes("UTF-8"));
            in.close();
            return StringUtils.bytesToHex(messageDigest.digest());
        } catch (Exception e) {
            Logger.error("BaseStringTool", e);
            return null;
        }
    }

    /**
     * 将当天日期与给定的时分（HH:mm）拼接后解析为时间戳
     */
    public static long parseTodayTime(String startTime) throws Exception {
        Calendar cal = Calendar.getInstance();
        // Formats the current time as yyyy-MM-dd HH:mm:ss and keeps the first 11 characters, which
        // are the date and the following space. It then appends startTime and ":00", so "08:30"
        // becomes today's date + " 08:30:00". The result is epoch milliseconds in the default time
        // zone. Text not in HH:mm form makes parse throw, and the exception passes to the caller.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = format.format(cal.getTime());
        date = date.subSequence(0, 11) + startTime + ":00";
        // 格式化时间
        Date parse = format.parse(date);
        long result = parse.getTime();
        return result;
    }

   /**
    * Copies the stream in 1 KB chunks until read returns -1, then closes the input stream as well,
    * so callers must not reuse it. An IOException is logged, and whatever was read so far is
    * returned. toString() decodes with the platform default charset.
    */
   public static String readStreamToString (InputStream inStream) {
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      byte[] tmp = new byte[1024];
      int nLen = 0;
      try {
         while ((nLen = inStream.read(tmp)) != -1) {
            outStream.write(tmp, 0, nLen);
         }
         outStream.close();
         inStream.close();
      } catch (IOException e) {
         Logger.error("BaseStringTool", e);
      }
      return outStream.toString();
   }
   public static String readAssetFile (Context context, String fileName) {
      // Returns null when the asset cannot be opened or read. The finally block closes the stream
      // whether or not reading succeeded.
      AssetManager assets = context.getAssets();
      InputStream inputStream = null;
      String returnString = null;
      try {
         inputStream = assets.open(fileName);
         returnString = readStreamToString(inputStream);
      } catch (Exception e) {
         e.toString();
      } finally {
         if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException e) {
               Logger.error("BaseStringTool", e);
            }
         }
      }
      return returnString;
   }


    public static String cutBeforeMarker (String str) {
      String result = str;
      if (str.contains("")) {
         result = str.substring(0, str.indexOf(""));
      }
      return result;
   }
   public static String cleanMarkedText (String str) {
      String result = str;
      if (str.contains("")) {
         result = str.replace("", "").replace("", "");
      }
        if (result.contains("")) {
            result = result.substring(0, result.indexOf(""));
      }
        return result;
   }
    // 全角转半角
    public static String toHalfWidth (String src) {
        // The ideographic space U+3000 (12288) becomes an ASCII space. Full-width forms
        // U+FF01..U+FF5E (65281..65374) are shifted down by 65248 (0xFEE0) onto ASCII 0x21..0x7E,
        // so 'Ａ' (65313) becomes 'A' (65). Every other char is kept.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

   /**
    * Cuts the path just after the first ".png" and keeps what follows the last '/' before that
    * point, so "a/b/c.png?x=1" gives "c.png". Null or empty gives "head". With no ".png", indexOf
    * returns -1 and the end index becomes 3, so only the first three chars are considered.
    */
   public static String extractPngName (String srcPath) {
      if ((isEmpty(srcPath))) {
         return "head";
      }
      String imgPath = srcPath.substring(0, srcPath.indexOf(".png") + 4);
      String newStr = imgPath.substring(imgPath.lastIndexOf("/") + 1);
      return newStr;
   }
   public static String maskEmail (String email) {
      String result = null;
      // Only text Validators.isEmail accepts is masked. Anything else is returned unchanged.
      if ((false == isEmpty(email)) && Validators.isEmail(email)) {
         if (email.length() >= 8) {
            result = email.substring(0, 3) + "****"
                  + email.substring(email.length() - 3, email.length());
        } else {
            int cut =  email.lastIndexOf("@");
            result = email.substring(0, cut) + "****" + email.substring(Math.min(7, email.length()), email.length());
        }
      } else {
         result = email;
      }
      return result;
   }
   public static String maskPhone (String phone) {
      String result;
      if ((false == isEmpty(phone)) && Validators.isPhone(phone)) {
         // Keeps the first 3 chars and everything from index 7, replacing chars 3..6, so
         // "12345678901" gives "123****8901".
         result = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
      } else {
         result = phone;
      }
      return result;
   }
   public static String maskSensitive (String s) {
        String result = s;
        if(true == isEmpty(s)){
           return s;
        }
      // The phone test runs first, so text both validators accept is masked as a phone. The email
      // branches follow the same rules as maskEmail.
      if (Validators.isPhone(s)) {
            result = s.substring(0, 3) + "****" + s.substring(7, s.length());
        } else if (Validators.isEmail(s)) {
            if (s.length() >= 8) {
                result = s.substring(0, 3) + "****"
                        + s.substring(s.length() - 3, s.length());
            } else {
                int cut =  s.lastIndexOf("@");
                result = result.substring(0, cut) + "****" + s.substring(Math.min(7, s.length()), s.length());
            }
        }
        return result;
    }
    public static String removeLineBreaksAndDots (String sContent) {
      if(false == isEmpty(sContent)){
         // Removes every '\n' and every '.', while '\r' stays. Null or empty is returned as is.
         if (sContent.contains("\n")) {
            sContent = sContent.replace("\n", "");
         }
         if (sContent.contains(".")) {
            sContent = sContent.replace(".", "");
         }
      }
        return sContent;
    }
   /**
    * Splits devId into a prefix and a numeric tail chosen by its length and first character, pads
    * the tail to 3 characters, and appends a lowercase MD5 of the padded tail, the lowercased
    * serial and the prefix part. Returns null for an empty serial, devId or timestamp, for a devId
    * under 2 chars, or when the tail does not end up 2 or 3 chars long.
    */
   private static String buildSerialCode (String serial, String devId, String timestamp, String protocolType) {
      if (isEmpty(devId) || isEmpty(serial) || isEmpty(timestamp)) {
         return null;
      }
      if (devId.length() < 2) {
         return null;
      }
      char ch;
      String subMarker;
      String subMarker1;
      String result;
      String subLength;
      String subLength1;
      // A two-char id is used whole as the tail, so "12" is padded to "012".
      if (devId.length() == 2) {
         subMarker = "";
         subMarker1 = "";
         result = protocolType + timestamp + subMarker;
         subLength = devId;
         subLength1 = subMarker1 + "3";
      }
      else {
         if (devId.length() > 2) {
            ch = devId.charAt(0);
            // A lowercase first letter becomes a one-char prefix, and the rest of the id is the
            // tail.
            if (ch >= 'a' && ch <= 'z') {
               subMarker = devId.substring(0, 1);
               subLength = devId.substring(1);
               subLength1 = "";
               result = protocolType + timestamp + subMarker;
            } else {
               // T, U and W also take a one-char prefix. "T12" gives the prefix "T" and the tail
               // "12".
               if (ch == 'T' || ch == 'U' || ch == 'W') {
                  subMarker = devId.substring(0, 1);
                  subLength = devId.substring(1);
                  subLength1 = "3";
                  result = protocolType + timestamp + subMarker;
               } else if (devId.length() < 5) {
                  result = "";
                  subLength1 = "";
                  subLength = "";
               }
               else {
                  // X, Y and Z take prefixes of 3, 4 and 5 chars. "X1234" gives "X12" and the tail
                  // "34". Any other first letter returns null.
                  int step = 5;
                  if (ch == 'X') {
                     step = 3;
                  } else if (ch == 'Y') {
                     step = 4;
                  } else if (ch != 'Z') {
                     return null;
                  }
                  subMarker = devId.substring(0, step);
                  subLength = devId.substring(step);
                  subLength1 = "";
                  result = protocolType + timestamp + subMarker;
               }
            }
         }
         else {
            subMarker = "";
            subLength = "";
            subLength1 = "";
            result = "";
         }
      }
      String subMarker2 = "";
      // A 2-char tail gets a leading "0" and a 3-char tail is used as is, so "34" becomes "034".
      // Every other length returns null.
      if (subLength.length() == 2) {
         subMarker2 = "0" + subLength;
      }
      else if (subLength.length() == 3) {
         subMarker2 = subLength;
      }
      else {
         return null;
      }
      String device_prefix = subMarker2;
      String src = device_prefix + toLowerCaseLetters(serial) + result + "";
      // The input to md5Hex always holds the padded tail, so it is never empty, and the uppercase
      // hex is lowercased here.
      String serial_no = md5Hex(src).toLowerCase();
      return result + subLength1 + device_prefix + serial_no;
   }
   public static String buildSerialNoWithJsonType (String serial, String devId, String timestamp) {
      return buildSerialCode(serial, devId, timestamp, "");
   }
   public static String buildFileName (String src, String singFlag) {
      if (isEmpty(src) || isEmpty(singFlag)) {
         return null;
      }
      // Both keys come from SettingsStore and are mixed into the hash with their ASCII letters
      // lowercased.
      String secondKey = SettingsStore.getInstance().getAudioKey1();
      String fourthKey = SettingsStore.getInstance().getAudioKey2();
      // Keeps the extension from the last '.', so a src ending ".mp3" yields 32 lowercase hex
      // chars + ".mp3". A src with no '.' makes substring throw.
      String suffix = src.substring(src.lastIndexOf("."));
      String str = "" + singFlag + src + toLowerCaseLetters(secondKey)
            + toLowerCaseLetters(fourthKey) + "";
      String file = md5Hex(str).toLowerCase();
        file = file + suffix;
        return file;
    }


   public static String trimSpaces (String str) {
      String result;
      // Null or text that trim() reduces to nothing gives "".
      if (((str == null) || (str.trim()).length() <= 0)) {
         return "";
      }
      result = str;
      // Unlike String.trim, only the ' ' char is stripped at each end, one at a time, so tabs or
      // newlines at the edges stay.
      int index = result.indexOf(" ");
      while (index == 0) {
         result = result.substring(1);
         index = result.indexOf(" ");
      }
      index = result.lastIndexOf(" ");
      while (index == result.length() - 1) {
         result = result.substring(0, result.length() - 1);
         index = result.lastIndexOf(" ");
      }
      return result;
   }
   public static Spanned fromHtml (String html) {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         return Html.fromHtml(html, 0);
      } else {
         return Html.fromHtml(html);
      }
   }
   // 转小写后把匹配内容替换为空格
   public static String normalizeSeparators (String str) throws PatternSyntaxException {
      String lower = str.toLowerCase().trim();
      // The pattern is the two-char sequence "-," taken literally, not a character set. "a-,b"
      // gives "a b", while "a-b" stays as it is.
      Pattern pattern = Pattern.compile("-,");
      Matcher matcher = pattern.matcher(lower);
      return matcher.replaceAll(" ").trim();
   }
   public static String toHexString (byte[] bytes) {
      int length = bytes.length;
      String result = "";
      for (int i = 0; i < length; i++) {
         // Adding 256 makes every value a three-digit hex number, so dropping the first digit
         // always leaves two: byte 5 gives 261, "105", then "05". The output is lowercase, unlike
         // bytesToHex. The string is rebuilt on each pass, so cost grows with the square of the
         // length.
         result = result + Integer.toString((bytes[i] & 0xff) + 256, 16).substring(1);
      }
      return result;
   }
   public static String mapCode (String code) {
      String result = "";
      if ("".equals(code)) {
         result = "";
      } else if ("".equals(code)) {
         result = "";
      } else if (!"".equals(code)) {
         if ("".equals(code)) {
            result = "";
         } else if ("".equals(code)) {
            result = "";
         } else if ("".equals(code)) {
            result = "";
         } else if ("".equals(code)) {
            result = "";
         } else if ("".equals(code)) {
            result = "";
         } else if ("".equals(code)) {
            result = "";
         } else if ("".equals(code)) {
            result = "";
         }
      }
      return result;
   }
   public static String md5Hex (String str) {
      // Null or empty input returns null. getBytes() uses the platform default charset, UTF-8 on
      // Android, and the returned hex is uppercase.
      if (isEmpty(str)) {
         return null;
      }
      return digestToHex(str.getBytes());
   }
   public static String digestToHex (byte[] bytes) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance("MD5");
         messageDigest.update(bytes);
         return bytesToHex(messageDigest.digest());
      } catch (NoSuchAlgorithmException e) {
         Logger.error("BaseStringTool", e);
         return null;
      }
   }
   public static <T> void clearList (List<T> list) {
      // Null lists and maps are ignored instead of throwing.
      if (list != null) {
         list.clear();
      }
   }
   public static <T, P> void clearMap (Map<T, P> map) {
      if (map != null) {
         map.clear();
      }
   }
   public static String formatNumber (int number) {
      // Groups thousands with the default locale's separator, so 1234567 gives "1,234,567" in an
      // English locale.
      return String.format(Locale.getDefault(), "%,d", number);
   }
   public static String formatText (String str) {
      // Null becomes "", so callers can use the result without a null check.
      return str == null ? "" : str.trim();
   }
   public static boolean checkText (String text) {
      // True when removeAllMatches leaves any text. Null throws, as in isBlankText.
      return !isBlankText(text);
   }
}
