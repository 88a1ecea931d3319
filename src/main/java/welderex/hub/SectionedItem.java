package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.ISectionable;

/**
 * A sub item of the sentence collection lists that belongs to a SectionHeader.
 */
public interface SectionedItem<VH extends RecyclerView.ViewHolder, H extends SectionHeader> extends ISectionable<VH, H> {
}
