/*
 * Mutable record for a word with its phonetic, meaning, count and child words; nodes form a tree
 * through children.
 */
package welderex.hub;

import java.util.List;

public class WordNode {

    private String word;
    private String phonetic;
    private String meaning;
    private int count;
    private List<WordNode> children;

    /**
     * Leaves phonetic and children null and count 0.
     */
    public WordNode(String word, String meaning) {
        this.meaning = meaning;
        this.word = word;
    }

    /**
     * Leaves meaning null and count 0. The list is stored by reference, so later changes to it
     * show through getChildren.
     */
    public WordNode(String word, String phonetic, List<WordNode> children) {
        this.word = word;
        this.phonetic = phonetic;
        this.children = children;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public int getCount() {
        return count;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public List<WordNode> getChildren() {
        return children;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    /**
     * Replaces the reference without copying; null is accepted.
     */
    public void setChildren(List<WordNode> children) {
        this.children = children;
    }
}
