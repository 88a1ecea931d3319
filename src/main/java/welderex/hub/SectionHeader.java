package welderex.hub;

import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * The header of a section of the sentence collection lists.
 */
public interface SectionHeader<VH extends FlexibleViewHolder> extends IHeader<VH> {
}
