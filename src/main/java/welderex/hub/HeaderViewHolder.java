/*
 * Renames the parent's before-change hooks for group headers. The expand and collapse pre hooks
 * pass straight to onItemExpanded and onItemCollapsed, which are no-ops for subclasses to
 * override.
 */
package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of an expandable group header of the suggestion and word intro lists. onItemExpanded and
 * onItemCollapsed are called when a click is about to expand or collapse the group, while the
 * adapter still reports the old state.
 */
public abstract class HeaderViewHolder extends ExpandableViewHolder {

    public HeaderViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
    }

    @Override
    protected void onPreExpand(int position) {
        onItemExpanded(position);
    }

    @Override
    protected void onPreCollapse(int position) {
        onItemCollapsed(position);
    }

    protected void onItemExpanded(int position) {
    }

    protected void onItemCollapsed(int position) {
    }
}
