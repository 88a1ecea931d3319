/*
 * Holds one node of a parsed category tree: a fixed name, raw ref and child list, plus a position
 * that only a caller sets.
 */
package welderex.hub;

import java.util.List;

/**
 * One entry of the word index (index_structure.json). parentKey is the key of the category it
 * belongs to; name is its own name, which is both what it shows (getKey) and the name of the list
 * of words it reads (getName); ref is the raw value given for it in the structure (a JSON array
 * of sub-names, or empty); children are its sub-entries.
 */
public class CategoryEntry {
    private final String parentKey;
    private final String name;
    private final String ref;
    private final List<CategoryEntry> children;
    /**
     * Stays 0 until setPosition is called; nothing here works it out from the tree.
     */
    private int position = 0;

    public CategoryEntry(String parentKey, String name, String ref, List<CategoryEntry> children) {
        this.parentKey = parentKey;
        this.name = name;
        this.ref = ref;
        // The list is stored as given, not copied, so getChildren and getItems both hand out the
        // caller's own list, including later changes or a null.
        this.children = children;
    }

    /**
     * The text shown for the entry and the id the index page selects it by.
     */
    public String getKey() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getRef() {
        return ref;
    }

    public List<CategoryEntry> getChildren() {
        return children;
    }

    /**
     * The sub-entries shown under this entry; the same list as getChildren.
     */
    public List<CategoryEntry> getItems() {
        return children;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
