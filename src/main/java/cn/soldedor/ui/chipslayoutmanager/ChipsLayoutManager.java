package cn.soldedor.ui.chipslayoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.ui.chipslayoutmanager.anchor.AnchorViewState;

import java.util.ArrayList;
import java.util.List;

import welderex.hub.ChipsScrollDelegate;
import welderex.hub.MeasureHelper;

/**
 * Lays chips out in rows: items go left to right and a new row starts when the next item does not
 * fit the width. The rows scroll vertically.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Row strategy: items stay packed at the row start */
    private static final int STRATEGY_DEFAULT = 0;

    /** Decorated rect of every item, in layout coordinates (without the scroll) */
    private final List<Rect> itemRects = new ArrayList<>();
    private final ViewsCanvas canvas = new ViewsCanvas();
    private final ChipsScrollDelegate scrollDelegate = new ScrollDelegate();
    private int scrollOffset;
    private int contentHeight;

    public ChipsLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * The views now on screen.
     */
    public ViewsCanvas h0() {
        return canvas;
    }

    /**
     * Gravity of a chip within its row.
     */
    public int F() {
        return Gravity.CENTER_VERTICAL;
    }

    /**
     * How a row spreads its chips over the free width.
     */
    public int k() {
        return STRATEGY_DEFAULT;
    }

    /**
     * Orientation in which the rows follow each other.
     */
    public int y() {
        return RecyclerView.VERTICAL;
    }

    /**
     * Row measuring helper for the delegate's layouters. This layout measures its rows itself in
     * computeRects and keeps no such helper, so there is none to give.
     */
    public MeasureHelper k0() {
        return null;
    }

    public ChipsScrollDelegate l0() {
        return scrollDelegate;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemRects.clear();
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        computeRects(recycler, state);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler, state);
    }

    /**
     * Measures every item and places it: left to right, wrapping to a new row when the width is
     * used up; items of a row are centred on the row's height.
     */
    private void computeRects(RecyclerView.Recycler recycler, RecyclerView.State state) {
        itemRects.clear();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        int rowStart = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(view);
            if (x > left && x + w > right) {
                centerRow(rowStart, i, y, rowHeight);
                x = left;
                y += rowHeight;
                rowHeight = 0;
                rowStart = i;
            }
            itemRects.add(new Rect(x, y, x + w, y + h));
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        centerRow(rowStart, itemRects.size(), y, rowHeight);
        contentHeight = y + rowHeight + getPaddingBottom();
    }

    private void centerRow(int from, int to, int rowTop, int rowHeight) {
        for (int i = from; i < to; i++) {
            Rect rect = itemRects.get(i);
            rect.offsetTo(rect.left, rowTop + (rowHeight - rect.height()) / 2);
        }
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    /**
     * Puts on screen the items whose rects meet the visible part.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int top = scrollOffset;
        int bottom = scrollOffset + getHeight();
        for (int i = 0; i < itemRects.size() && i < state.getItemCount(); i++) {
            Rect rect = itemRects.get(i);
            if (rect.bottom <= top || rect.top >= bottom) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutDecorated(view, rect.left + lp.leftMargin, rect.top - scrollOffset + lp.topMargin,
                    rect.right - lp.rightMargin, rect.bottom - scrollOffset - lp.bottomMargin);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= itemRects.size()) {
            return;
        }
        scrollOffset = Math.min(itemRects.get(position).top - getPaddingTop(), maxScroll());
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        int first = getPosition(getChildAt(0));
        return new PointF(0, targetPosition < first ? -1 : 1);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    /**
     * The views on screen, by their place.
     */
    public class ViewsCanvas {

        /**
         * The leftmost view of the topmost row on screen, or null.
         */
        public View h() {
            View best = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (best == null || getDecoratedTop(child) < getDecoratedTop(best)
                        || (getDecoratedTop(child) == getDecoratedTop(best)
                        && getDecoratedLeft(child) < getDecoratedLeft(best))) {
                    best = child;
                }
            }
            return best;
        }

        /**
         * The view reaching furthest right on screen, or null.
         */
        public View s() {
            View best = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (best == null || getDecoratedRight(child) > getDecoratedRight(best)) {
                    best = child;
                }
            }
            return best;
        }
    }

    /**
     * Scrolling of this layout as the chips delegate drives it.
     */
    private class ScrollDelegate implements ChipsScrollDelegate {

        @Override
        public boolean fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
            onLayoutChildren(recycler, state);
            return getChildCount() > 0;
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return 0;
        }

        @Override
        public RecyclerView.SmoothScroller createSmoothScroller(@NonNull Context context, int targetPosition,
                                                                int targetViewOffset, AnchorViewState targetAnchorFallback) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(targetPosition);
            return scroller;
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            return ChipsLayoutManager.this.scrollVerticallyBy(dy, recycler, state);
        }

        @Override
        public void scrollToPosition(int targetAdapterPosition) {
            ChipsLayoutManager.this.scrollToPosition(targetAdapterPosition);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return true;
        }
    }
}
