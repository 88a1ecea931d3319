/*
 * Static, stateless text helpers for dictionary entries. normalizeText turns the inline markup
 * into HTML, and highlightKeyword and formatWord build on it. toPlainText strips both HTML and
 * markup, cleanKeyword and normalizeKey prepare search input, and createCollectionItem serializes
 * a sentence entry with Gson for storage.
 */
package welderex.hub;

import cn.soldedor.dictionary.sentence.SentenceData;
import cn.telleto.android.digitize.dataEnum.SuggestType;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for words, keys and the dictionary's inline markup ("[n]" line break, "[small]"
 * small text, "[b]" bold).
 */
public class WordUtil {
    private static final String TAG = "WordUtil";
    /**
     * Wrapped around each keyword match; it is inserted only after the text is split at tags, so
     * its own markup is never matched again.
     */
    private static final String HIGHLIGHT_START = "<font color='#E53935'>";
    private static final String HIGHLIGHT_END = "</font>";

    /**
     * text as HTML with every occurrence of keyword highlighted; "" for null text.
     */
    public static String highlightKeyword(String text, String keyword) {
        String html = normalizeText(text);
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(html)) {
            return html;
        }
        String highlighted = HIGHLIGHT_START + keyword + HIGHLIGHT_END;
        // Splits the HTML at tags so the keyword is replaced only in the text between them, never
        // inside a tag: "<b>go</b> go" with keyword "go" gives "<b>", highlighted go, "</b> ",
        // highlighted go.
        Matcher tag = Pattern.compile("<[^>]*>").matcher(html);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (tag.find()) {
            out.append(html.substring(last, tag.start()).replace(keyword, highlighted));
            out.append(tag.group());
            last = tag.end();
        }
        out.append(html.substring(last).replace(keyword, highlighted));
        return out.toString();
    }

    /**
     * The radio title of a suggestion section.
     */
    public static String buildTitle(SuggestType type, String word) {
        // A null type falls back to the word itself, as do types without a fixed label.
        if (type == null) {
            return word;
        }
        switch (type) {
            case SUGGEST_LIZHENG:
                return "例证";
            case SUGGEST_YIXIANG:
                return "义项";
            case SUGGEST_CIZU:
                return "词组";
            default:
                return word;
        }
    }

    /**
     * The dictionary markup as HTML; "" for null.
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("[n]", "<br>")
                .replace("[small]", "<small>").replace("[/small]", "</small>")
                .replace("[b]", "<b>").replace("[/b]", "</b>");
    }

    /**
     * Trims before converting, so surrounding spaces never reach the HTML; null gives "".
     */
    public static String formatWord(String word) {
        return normalizeText(word == null ? null : word.trim());
    }

    /**
     * Text without HTML tags or markup; "" for null.
     */
    public static String toPlainText(String text) {
        if (text == null) {
            return "";
        }
        // Tags go first, then bracket markup made of lowercase letters, so "[n]" is dropped rather
        // than turned into a break: "<b>a</b>[n]b" gives "ab".
        return text.replaceAll("<[^>]*>", "").replaceAll("\\[/?[a-z]+\\]", "");
    }

    /**
     * The search text without punctuation and symbols (letters, digits, Chinese and spaces stay).
     */
    public static String cleanKeyword(String key) {
        if (key == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(key.length());
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            // Of the separators, only the plain space survives; tabs and punctuation go: "你好,
            // world!" gives "你好 world".
            if (Character.isLetterOrDigit(c) || c == ' ') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * A pinyin key in list-key form: lower case, no spaces, no tone digits ("Zhōng guó" stays
     * with its marks; "zhong1 guo2" gives "zhongguo").
     */
    public static String normalizeKey(String key) {
        // Unlike the other helpers, null stays null here. Otherwise the key is lower-cased, then
        // whitespace and digits are removed: "Zhong1 Guo2" gives "zhongguo".
        if (key == null) {
            return null;
        }
        return key.toLowerCase().replaceAll("[\\s0-9]", "");
    }

    /**
     * The content stored for a sentence collection: the entry JSON (tag) as SentenceData, with the
     * shown text as its word.
     */
    public static String createCollectionItem(String display, String tag) {
        Gson gson = new Gson();
        SentenceData data = null;
        if (!StringUtils.isEmpty(tag)) {
            // A tag that fails to parse is logged and treated like no tag, so a fresh SentenceData
            // is used instead.
            try {
                data = gson.fromJson(tag, SentenceData.class);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        if (data == null) {
            data = new SentenceData();
        }
        // A non-empty display text overrides the parsed word; an empty one keeps whatever the tag
        // held.
        if (!StringUtils.isEmpty(display)) {
            data.word = display;
        }
        return gson.toJson(data);
    }
}
