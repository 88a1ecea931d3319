package welderex.hub;

import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A header item that sub items of type HeaderItem can point to (the word index category and
 * collection headers).
 */
public interface IHeader<VH extends FlexibleViewHolder> extends HeaderItem<VH> {
}
