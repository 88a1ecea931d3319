package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * An item that a FlexibleAdapter can show: it names its layout and creates and binds its own
 * view holder.
 */
public interface AdapterItem<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
