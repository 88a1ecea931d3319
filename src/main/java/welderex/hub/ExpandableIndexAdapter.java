/*
 * Extends FlexibleAdapter so that expanding a header is followed by a scroll request. The request
 * carries the header's position as it stands after the expand.
 */
package welderex.hub;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Adapter of the word index lists: expandable category headers with their keys. When a header is
 * expanded by a click, the scroll listener hears the header's new position so the list can bring
 * it into view (auto collapse may have moved it).
 */
public class ExpandableIndexAdapter extends FlexibleAdapter<SectionItem> {

    private OnScrollToListener scrollToListener;

    /**
     * listeners is handed to FlexibleAdapter (click listeners it implements are registered);
     * scrollToListener may be null.
     */
    public ExpandableIndexAdapter(@Nullable List<SectionItem> items, @Nullable Object listeners,
                                  @Nullable OnScrollToListener scrollToListener) {
        // true is FlexibleAdapter's stable-ids flag.
        super(items, listeners, true);
        this.scrollToListener = scrollToListener;
    }

    @Override
    public int expand(@IntRange(from = 0) int position, boolean notifyParent) {
        // The item is taken before expanding, because expanding can shift rows and make the old
        // position point at a different item.
        SectionItem item = getItem(position);
        int count = super.expand(position, notifyParent);
        // A count of 0 means nothing was expanded, so no scroll is asked for.
        if (scrollToListener != null && item != null && count > 0) {
            int newPosition = getGlobalPositionOf(item);
            // getGlobalPositionOf gives a negative value when the item is no longer in the list,
            // and then no scroll is sent.
            if (newPosition >= 0) {
                scrollToListener.onScrollTo(newPosition);
            }
        }
        return count;
    }

    public interface OnScrollToListener {
        void onScrollTo(int position);
    }
}
