package welderex.hub;

import java.util.List;

/**
 * An adapter item that can expand to show its own list of sub items.
 */
public interface ExpandableItem<VH extends ItemViewHolder, S extends AdapterItem> extends AdapterItem<VH>, eu.davidea.flexibleadapter.items.IExpandable<VH, S> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getExpansionLevel();

    List<S> getSubItems();

}
