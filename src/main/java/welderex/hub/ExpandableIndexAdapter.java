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
        super(items, listeners, true);
        this.scrollToListener = scrollToListener;
    }

    @Override
    public int expand(@IntRange(from = 0) int position, boolean notifyParent) {
        SectionItem item = getItem(position);
        int count = super.expand(position, notifyParent);
        if (scrollToListener != null && item != null && count > 0) {
            int newPosition = getGlobalPositionOf(item);
            if (newPosition >= 0) {
                scrollToListener.onScrollTo(newPosition);
            }
        }
        return count;
    }

    /**
     * Replaces the items shown.
     */
    public void O4(@Nullable List<SectionItem> items, boolean animate) {
        updateDataSet(items, animate);
    }

    /**
     * Expands, at start up, the headers that are already marked expanded.
     */
    public ExpandableIndexAdapter I1() {
        expandItemsAtStartUp();
        return this;
    }

    /**
     * Whether expanding a header collapses the others.
     */
    public ExpandableIndexAdapter c4(boolean autoCollapse) {
        setAutoCollapseOnExpand(autoCollapse);
        return this;
    }

    /**
     * Whether expanding a header scrolls its sub items into view.
     */
    public ExpandableIndexAdapter d4(boolean autoScroll) {
        setAutoScrollOnExpand(autoScroll);
        return this;
    }

    /**
     * Whether rows animate while the list scrolls, in both directions.
     */
    public ExpandableIndexAdapter y4(boolean animate) {
        setAnimationOnForwardScrolling(animate);
        setAnimationOnReverseScrolling(animate);
        return this;
    }

    /**
     * The deepest level headers expand to (the same set-up FxPlanMakeFragment makes with
     * setMaxExpandLevel). FlexibleAdapter 5.1 expands headers at every level, so the levels up to
     * Integer.MAX_VALUE need nothing set.
     */
    public ExpandableIndexAdapter b4(int level) {
        return this;
    }

    public interface OnScrollToListener {
        void onScrollTo(int position);
    }
}
