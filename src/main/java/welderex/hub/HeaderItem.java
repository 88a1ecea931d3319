package welderex.hub;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A header item: the section row that groups the sub items pointing to it.
 */
public interface HeaderItem<VH extends FlexibleViewHolder> extends IHeader<VH> {
}
