/*
 * A character trie. add walks the word one character at a time, creating missing nodes, and marks
 * the node where the word ends. longestMatch walks the same path from a start index and remembers
 * the last position where a marked word ended.
 */
package welderex.hub;

import java.util.HashMap;
import java.util.Map;

/**
 * The words of the pinyin sources as a character trie, for longest-match lookups.
 */
public class Trie {
    private final Node root = new Node();

    static final class Node {
        final Map<Character, Node> children = new HashMap<>();
        boolean word;
    }

    void add(String word) {
        if (word == null || word.isEmpty()) {
            return;
        }
        Node node = root;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            Node next = node.children.get(c);
            if (next == null) {
                next = new Node();
                node.children.put(c, next);
            }
            node = next;
        }
        // Only the end node is marked, so a prefix of a longer word counts as a word only if it
        // was added itself. Adding the same word twice changes nothing.
        node.word = true;
    }

    /**
     * The length of the longest word that starts at start in text, or 0.
     */
    public int longestMatch(String text, int start) {
        Node node = root;
        int longest = 0;
        for (int i = start; i < text.length(); i++) {
            // The walk continues past word ends so that a longer word can win. With "ab" and
            // "abcd" stored, the text "abcx" from 0 records 2 at 'b', passes 'c', stops at 'x' and
            // returns 2. A start at or past the end of the text returns 0.
            node = node.children.get(text.charAt(i));
            if (node == null) {
                break;
            }
            if (node.word) {
                longest = i - start + 1;
            }
        }
        return longest;
    }
}
