/*
 * Wraps the library's expand and collapse of a header row with hooks on both sides. Subclasses can
 * act while the adapter still shows the old state, and again once it shows the new one.
 */
package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of an expandable header row. A click expands or collapses the header; subclasses hear
 * it before (onPreExpand/onPreCollapse) and after (onExpanded/onCollapsed).
 */
public abstract class ExpandableViewHolder extends ItemViewHolder {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        // the row toggles on a tap even when the adapter has no item click listener
        getContentView().setOnClickListener(this);
    }

    @Override
    protected void expandView(int position) {
        // Runs before super, while the group is still collapsed.
        onPreExpand(position);
        super.expandView(position);
        onExpanded(position);
    }

    @Override
    protected void collapseView(int position) {
        onPreCollapse(position);
        super.collapseView(position);
        onCollapsed(position);
    }

    protected void onPreExpand(int position) {
    }

    protected void onExpanded(int position) {
    }

    protected void onPreCollapse(int position) {
    }

    protected void onCollapsed(int position) {
    }
}
