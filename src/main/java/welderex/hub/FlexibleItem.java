package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * An item of a FlexibleAdapter list.
 */
public interface FlexibleItem<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
