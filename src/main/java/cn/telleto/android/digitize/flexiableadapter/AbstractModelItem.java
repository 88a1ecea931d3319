/*
 * Gives list items identity by id alone. equals and hashCode read only the id, so equal-id items
 * count as the same row whatever their title or subclass.
 */
package cn.telleto.android.digitize.flexiableadapter;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import welderex.hub.HeaderItem;
import welderex.hub.SectionItem;

/**
 * Base of the list items: an item is identified by its id, so two items with the same id are the
 * same row for the adapter. The title is a label kept with the item.
 */
public abstract class AbstractModelItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH>
        implements SectionItem<VH, HeaderItem> {

    private String id;
    private String title;

    public AbstractModelItem(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof AbstractModelItem) {
            AbstractModelItem inItem = (AbstractModelItem) inObject;
            // Two items match only when both ids are non-null and equal; an item with a null id
            // matches no item.
            return this.id != null && this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id gives 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Changing the id changes equals and hashCode, so do it only while the item is not in a
        // hashed collection.
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }
}
