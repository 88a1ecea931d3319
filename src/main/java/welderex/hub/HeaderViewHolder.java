package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of an expandable group header of the suggestion and word intro lists. onItemExpanded and
 * onItemCollapsed are called when a click is about to expand or collapse the group, while the
 * adapter still reports the old state.
 */
public abstract class HeaderViewHolder extends ItemViewHolder {

    public HeaderViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        // the row toggles on a tap even when the adapter has no item click listener
        getContentView().setOnClickListener(this);
    }

    public HeaderViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        // the row toggles on a tap even when the adapter has no item click listener
        getContentView().setOnClickListener(this);
    }

    @Override
    protected void expandView(int position) {
        onItemExpanded(position);
        super.expandView(position);
    }

    @Override
    protected void collapseView(int position) {
        onItemCollapsed(position);
        super.collapseView(position);
    }

    protected void onItemExpanded(int position) {
    }

    protected void onItemCollapsed(int position) {
    }
}
