package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.ISectionable;

/**
 * A sub item that belongs to a header section and can be filtered.
 */
public interface IFlexibleItem<VH extends RecyclerView.ViewHolder, H extends HeaderItem> extends ISectionable<VH, H>, IFilterable<Serializable> {
}
