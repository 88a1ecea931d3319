/*
 * Adds after-the-fact hooks to the base header holder. The library's expand or collapse runs
 * first, then the matching no-op hook that subclasses override, with the same adapter position.
 */
package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of an expandable collection header. onExpand and onCollapse are called after a click has
 * expanded or collapsed the header.
 */
public abstract class ExpandableItemViewHolder extends ItemViewHolder {

    public ExpandableItemViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }

    @Override
    protected void expandView(int position) {
        super.expandView(position);
        onExpand(position);
    }

    @Override
    protected void collapseView(int position) {
        super.collapseView(position);
        onCollapse(position);
    }

    protected void onExpand(int position) {
    }

    protected void onCollapse(int position) {
    }
}
