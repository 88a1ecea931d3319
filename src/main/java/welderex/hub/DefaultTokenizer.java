/*
 * Splits text into start and end character spans, with the end exclusive, by greedy longest match
 * against a trie, falling back to one character when nothing matches.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.List;

/**
 * Forward maximum matching: at each position the longest word of the trie, else one character.
 */
public class DefaultTokenizer implements Tokenizer {

    public DefaultTokenizer() {
    }

    @Override
    public List<int[]> tokenize(String text, Trie trie) {
        List<int[]> spans = new ArrayList<>();
        if (text == null) {
            return spans;
        }
        int i = 0;
        while (i < text.length()) {
            // Without a trie, every character becomes its own span.
            int length = trie == null ? 0 : trie.longestMatch(text, i);
            if (length <= 0) {
                // Forcing length 1 guarantees progress, so the loop always ends; example: for
                // "abc" with a trie that matches "ab" at 0, the spans are {0,2} and {2,3}.
                length = 1;
            }
            spans.add(new int[]{i, i + length});
            i += length;
        }
        return spans;
    }
}
