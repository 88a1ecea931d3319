package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IHeader;

/**
 * Element type of the expandable lists (index, suggestions, collections, plans): headers and their
 * sub items alike. H names the header type a sub item belongs to.
 */
public interface SectionItem<VH extends RecyclerView.ViewHolder, H extends IHeader> extends AdapterItem<VH> {
}
