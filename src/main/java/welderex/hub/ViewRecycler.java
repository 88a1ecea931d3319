/*
 * Keeps two caches of WheelView item views. trim removes the layout children whose item index
 * falls outside the visible range and sorts each one into either the item cache or the empty
 * cache. The obtain methods then hand out the oldest cached view first. Both lists are created
 * lazily on the first recycle, and clear empties them without dropping them.
 */
package welderex.hub;

import android.view.View;
import android.widget.LinearLayout;

import cn.telleto.android.digitize.view.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views a WheelView drops so they can be handed back to its adapter.
 */
public class ViewRecycler {
    /** Cached item views */
    private List<View> items;
    /** Cached empty views */
    private List<View> emptyItems;
    private WheelView wheel;

    public ViewRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Removes from layout the children outside range and caches them. firstItem is the index of
     * child 0; returns the index of the first child left (range first when none is left in front).
     */
    public int trim(LinearLayout layout, int firstItem, ItemsRange range) {
        // index tracks the item index of the child currently at position i. It advances for every
        // child visited, whether that child is removed or kept.
        int index = firstItem;
        for (int i = 0; i < layout.getChildCount(); ) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                // Only removals at position 0 move the first index. With firstItem 5, range 6..8
                // and children 5 to 9: child 5 is removed at i 0, so firstItem becomes 6; 6, 7 and
                // 8 are kept; 9 is removed at i 3, so firstItem stays 6 and 6 is returned.
                if (i == 0) {
                    // the first child went away
                    firstItem++;
                }
            } else {
                // the child stays
                i++;
            }
            index++;
        }
        return firstItem;
    }

    /**
     * A cached item view, or null.
     */
    public View obtainRecycledItem() {
        return getCachedView(items);
    }

    /**
     * A cached empty view, or null.
     */
    public View obtainEmptyItem() {
        return getCachedView(emptyItems);
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        if (emptyItems != null) {
            emptyItems.clear();
        }
    }

    /**
     * The list is returned so the caller can store a newly created one back into its field.
     */
    private List<View> addView(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    /**
     * Views of indexes outside the data are empty views, unless the wheel wraps.
     */
    private void recycleView(View view, int index) {
        DropDownAdapter adapter = wheel.getViewAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        // Without an adapter the count is 0, so in a non-cyclic wheel every index counts as empty.
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            emptyItems = addView(view, emptyItems);
        } else {
            // index wraps around in a cyclic wheel
            items = addView(view, items);
        }
    }

    private View getCachedView(List<View> cache) {
        if (cache != null && cache.size() > 0) {
            // The oldest view comes out first; removing index 0 of a LinkedList takes constant
            // time.
            View view = cache.get(0);
            cache.remove(0);
            return view;
        }
        return null;
    }
}
