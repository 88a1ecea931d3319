/*
 * Puts every key of every source's entries map into one new Trie. Null sources and sources without
 * entries are skipped, so the returned trie can be empty while still non-null.
 */
package welderex.hub;

import java.util.List;
import java.util.Map;

/**
 * Builds the Trie of all the words of the pinyin sources.
 */
public final class TrieBuilder {

    private TrieBuilder() {
    }

    /**
     * Null when there are no sources.
     */
    public static Trie build(List<PinyinSource> sources) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        Trie trie = new Trie();
        for (PinyinSource source : sources) {
            Map<String, String[]> entries = source == null ? null : source.getEntries();
            if (entries == null) {
                continue;
            }
            // Only the keys go into the trie; the String[] values are not used here.
            for (String word : entries.keySet()) {
                trie.add(word);
            }
        }
        return trie;
    }
}
