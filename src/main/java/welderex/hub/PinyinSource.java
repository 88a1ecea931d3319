package welderex.hub;

import java.util.Map;

/**
 * A word list for PinyinConverter: words (two or more characters) with the pinyin of each of their
 * characters, for words whose reading differs from the characters' own first readings.
 */
public interface PinyinSource {
    /**
     * word -> one syllable per character.
     */
    Map<String, String[]> getEntries();
}
