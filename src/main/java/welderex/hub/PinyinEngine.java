/*
 * Converts a string to pinyin one tokenizer span at a time. Spans longer than one character are
 * looked up as whole words in the sources, and every other character goes through
 * PinyinConverter.toPinyin on its own. append writes each item followed by the separator, except
 * after the very last item, so the output never ends with a separator. Without a trie, a tokenizer
 * or sources, the whole input is converted character by character.
 */
package welderex.hub;

import java.util.List;
import java.util.Map;

/**
 * Turns text into pinyin: words found in the sources take the sources' syllables, every other
 * character PinyinConverter.toPinyin (characters without pinyin stay as they are). Items are
 * joined with the separator.
 */
final class PinyinEngine {

    private PinyinEngine() {
    }

    static String translate(String input, Trie trie, List<PinyinSource> sources, String separator, Tokenizer tokenizer) {
        if (input == null || input.isEmpty()) {
            // A null or empty input is returned unchanged, not turned into an empty string.
            return input;
        }
        // A null separator joins the items with nothing between them.
        String split = separator == null ? "" : separator;
        StringBuilder builder = new StringBuilder();
        if (trie == null || tokenizer == null || sources == null) {
            for (int i = 0; i < input.length(); i++) {
                append(builder, PinyinConverter.toPinyin(input.charAt(i)), split, i == input.length() - 1);
            }
            return builder.toString();
        }
        List<int[]> spans = tokenizer.tokenize(input, trie);
        for (int s = 0; s < spans.size(); s++) {
            int[] span = spans.get(s);
            boolean lastSpan = s == spans.size() - 1;
            // Spans are [start, end) pairs used as substring bounds, and single-character spans
            // skip the lookup. For example, span [0,2] over "中国" looks up "中国"; an entry
            // {"ZHONG","GUO"} with separator " " then yields "ZHONG GUO".
            String[] syllables = span[1] - span[0] > 1 ? lookup(sources, input.substring(span[0], span[1])) : null;
            if (syllables != null) {
                for (int i = 0; i < syllables.length; i++) {
                    // The last flag is true only for the final item of the final span, which is
                    // what suppresses the trailing separator.
                    append(builder, syllables[i], split, lastSpan && i == syllables.length - 1);
                }
            } else {
                for (int i = span[0]; i < span[1]; i++) {
                    append(builder, PinyinConverter.toPinyin(input.charAt(i)), split, lastSpan && i == span[1] - 1);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sources are tried in list order, so the first one holding the word wins, and null sources
     * are skipped. A word present with a null value returns null, which sends the caller to
     * per-character conversion.
     */
    private static String[] lookup(List<PinyinSource> sources, String word) {
        for (PinyinSource source : sources) {
            Map<String, String[]> entries = source == null ? null : source.getEntries();
            if (entries != null && entries.containsKey(word)) {
                return entries.get(word);
            }
        }
        return null;
    }

    private static void append(StringBuilder builder, String item, String split, boolean last) {
        builder.append(item);
        if (!last) {
            builder.append(split);
        }
    }
}
