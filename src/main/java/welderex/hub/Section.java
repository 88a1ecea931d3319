/*
 * One group of the collection list: a type code, a value whose meaning depends on the type, and
 * the group's items. items is never null: setItems turns null into an empty list and otherwise
 * keeps the caller's list itself.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the collection list. type says what value holds: 0 a day (seconds), 1 a familiar
 * level, 2 a first letter, 3 no header, 4 search results.
 */
public class Section {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_FAMILIAR = 1;
    public static final int TYPE_LETTER = 2;
    public static final int TYPE_NONE = 3;
    public static final int TYPE_RESULT = 4;

    public int type;
    public String value;
    private List<CollectionItem> items = new ArrayList<>();

    public Section(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, so changes through it change the section.
     */
    public List<CollectionItem> getItems() {
        return items;
    }

    public void setItems(List<CollectionItem> items) {
        this.items = items == null ? new ArrayList<CollectionItem>() : items;
    }
}
