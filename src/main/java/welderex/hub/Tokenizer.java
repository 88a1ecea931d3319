package welderex.hub;

import java.util.List;

/**
 * Splits text into spans for pinyin conversion: words of the trie and single characters.
 */
public interface Tokenizer {
    /**
     * Consecutive [start, end) spans covering the whole text.
     */
    List<int[]> tokenize(String text, Trie trie);
}
