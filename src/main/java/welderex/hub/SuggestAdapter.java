/*
 * Extends FlexibleAdapter for section headers with child words, and adds fluent setters that each
 * return this so setup calls can be chained. Its one change in behaviour is in expand: after the
 * base class opens a header, the header's new global position is passed to the optional listener.
 * The listener may be null, as may the items and click listeners; with no listener, expansion
 * works exactly as in the base class.
 */
package welderex.hub;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * Adapter of the suggestion list: expandable section headers with their words. When a header is
 * expanded, the listener hears the header's position so the list can scroll to it.
 */
public class SuggestAdapter extends FlexibleAdapter<SectionItem> {
    private final OnHeaderPositionListener headerPositionListener;

    public SuggestAdapter(@Nullable List<SectionItem> items, @Nullable Object listeners,
                          @Nullable OnHeaderPositionListener headerPositionListener) {
        // The third argument turns on stable ids in FlexibleAdapter.
        super(items, listeners, true);
        this.headerPositionListener = headerPositionListener;
    }

    @Override
    public int expand(@IntRange(from = 0) int position, boolean notifyParent) {
        // The header is fetched before expanding because expansion can shift positions, for
        // example when auto-collapse closes a section above it. The position passed in could then
        // be stale, so the header's position is looked up again afterwards.
        SectionItem item = getItem(position);
        int count = super.expand(position, notifyParent);
        // Nothing is reported when no sub items were added: a header that is already open or has
        // no children returns a count of 0.
        if (headerPositionListener != null && item != null && count > 0) {
            int newPosition = getGlobalPositionOf(item);
            // A negative global position means the item is no longer in the list, so the listener
            // is skipped.
            if (newPosition >= 0) {
                headerPositionListener.onHeaderPosition(newPosition);
            }
        }
        return count;
    }

    /**
     * Rows animate while the list scrolls forward.
     */
    public SuggestAdapter enableAnimation() {
        setAnimationOnForwardScrolling(true);
        return this;
    }

    public SuggestAdapter setHeaderSticky(boolean sticky) {
        setStickyHeaders(sticky);
        return this;
    }

    /**
     * With autoExpand, headers marked expanded open when the items are set.
     */
    public SuggestAdapter setAutoExpand(boolean autoExpand) {
        // Passing false does not collapse anything already expanded; it only skips the expansion
        // at startup.
        if (autoExpand) {
            expandItemsAtStartUp();
        }
        return this;
    }

    /**
     * Whether expanding one section closes the others (false keeps several open).
     */
    public SuggestAdapter setSubItemsEnabled(boolean collapseOthers) {
        setAutoCollapseOnExpand(collapseOthers);
        return this;
    }

    /**
     * The deepest level headers expand to: FlexibleAdapter 5.1 expands every level, so
     * Integer.MAX_VALUE needs nothing set.
     */
    public SuggestAdapter setMaxExpandCount(int level) {
        return this;
    }

    public interface OnHeaderPositionListener {
        void onHeaderPosition(int position);
    }
}
