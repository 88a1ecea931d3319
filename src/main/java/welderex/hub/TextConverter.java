/*
 * Offers two independent static helpers: Unicode NFC normalisation of text, and GS1 field parsing
 * handed to zxing's FieldParser through reflection. The reflected Method is looked up once and
 * cached. Every parse failure is turned into zxing's NotFoundException, so callers handle only one
 * exception type.
 */
package welderex.hub;

import com.google.zxing.NotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Normalizer;

/**
 * 文本转换：
 * convert 把文字转为 Unicode 组合形式（NFC），使一个字只对应一个码位，再按字符集编码判断；
 * parseFieldsInGeneralPurpose 解析 GS1 通用数据（"(01)..." 形式的应用标识符字段），
 * 由 zxing 的 FieldParser 完成。
 */
public final class TextConverter {

    private static final String TAG = "TextConverter";
    private static final String FIELD_PARSER = "com.google.zxing.oned.rss.expanded.decoders.FieldParser";

    /**
     * Set lazily by parser(), under the class lock held there.
     */
    private static Method fieldParser;

    private TextConverter() {
    }

    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        // NFC joins sequences such as a base letter followed by a combining accent into one
        // precomposed character where one exists.
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    /**
     * 把 GS1 应用标识符数据转成带括号的可读形式，例如 "0112345678901231" 得到 "(01)12345678901231"。
     * 空输入返回 null；数据不完整时抛出 NotFoundException。
     */
    public static String parseFieldsInGeneralPurpose(String rawInformation) throws NotFoundException {
        if (rawInformation == null || rawInformation.isEmpty()) {
            return null;
        }
        try {
            // The target method is static, so the receiver is null.
            return (String) parser().invoke(null, rawInformation);
        } catch (InvocationTargetException e) {
            // The parser's own NotFoundException is rethrown unchanged; any other exception it
            // throws is logged and replaced with the shared NotFoundException.
            Throwable cause = e.getCause();
            if (cause instanceof NotFoundException) {
                throw (NotFoundException) cause;
            }
            Logger.error(TAG, e);
            throw NotFoundException.getNotFoundInstance();
        } catch (ReflectiveOperationException e) {
            // If the class or method cannot be found or accessed, the error is logged and also
            // surfaces as NotFoundException.
            Logger.error(TAG, e);
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * zxing 的 FieldParser 是包内可见的类，这里取出它的静态方法。
     */
    private static synchronized Method parser() throws ReflectiveOperationException {
        // Synchronized so that concurrent first calls do not race on the lookup; later calls
        // return the cached method.
        if (fieldParser == null) {
            Method m = Class.forName(FIELD_PARSER).getDeclaredMethod("parseFieldsInGeneralPurpose", String.class);
            // Required because the declaring class is not public; without it, invoke throws
            // IllegalAccessException.
            m.setAccessible(true);
            fieldParser = m;
        }
        return fieldParser;
    }
}
