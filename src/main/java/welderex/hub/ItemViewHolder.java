/*
 * Every holder wraps its adapter in a HolderAdapter that exposes only the expanded check and
 * item-change notification. Both calls do nothing when the adapter is null.
 */
package welderex.hub;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * View holder of the expandable lists. Rows of an expandable header expand and collapse it on
 * click; other rows behave as plain flexible rows. {@link #adapter} gives subclasses the few
 * adapter calls they make to refresh a header row.
 */
public abstract class ItemViewHolder extends ExpandableViewHolder {

    protected final HolderAdapter adapter;

    public ItemViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        // The wrapper is built for each holder, around the same adapter the superclass receives.
        this.adapter = new HolderAdapter(adapter);
    }

    public ItemViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        this.adapter = new HolderAdapter(adapter);
    }

    /**
     * The adapter of a holder, as the header holders use it.
     */
    public static final class HolderAdapter {
        private final FlexibleAdapter flexibleAdapter;

        HolderAdapter(FlexibleAdapter flexibleAdapter) {
            this.flexibleAdapter = flexibleAdapter;
        }

        /**
         * Whether the item at this position is an expanded expandable item.
         */
        public boolean isExpanded(int position) {
            // A null adapter reports every position as not expanded.
            return flexibleAdapter != null && flexibleAdapter.isExpanded(position);
        }

        public void notifyItemChanged(int position, Object payload) {
            // Without an adapter the change is dropped, so a holder whose adapter is null can't
            // refresh its row.
            if (flexibleAdapter != null) {
                flexibleAdapter.notifyItemChanged(position, payload);
            }
        }
    }
}
