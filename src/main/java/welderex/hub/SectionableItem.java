/*
 * A sub-item contract: getHeader and setHeader keep the link to its header, and filter reports
 * whether the item matches a constraint.
 */
package welderex.hub;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

/**
 * A filterable sub item that keeps a link to its header.
 */
public interface SectionableItem<VH extends RecyclerView.ViewHolder, H extends HeaderItem> {

    H getHeader();

    void setHeader(H header);

    boolean filter(Serializable constraint);
}
