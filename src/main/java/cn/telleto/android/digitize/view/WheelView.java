/*
 * Shows a vertical strip of adapter item views centred on the current index and lets the user
 * drag, fling or tap it, always settling on whole items. Item views are built into a vertical
 * LinearLayout through the recycler during measuring. Each draw rebuilds that layout for the
 * visible range, shifts the canvas by currentItem, firstItem and scrollOffset, then draws the
 * layout and the centre drawable. The scroller reports pixel deltas to applyScrollOffset, which
 * turns each whole item height into a change of currentItem and keeps the leftover pixels in
 * scrollOffset. Adapter data changes reach refreshData through a DataSetObserver.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import cn.telleto.android.digitize.resources.R;

import welderex.hub.DropDownAdapter;
import welderex.hub.ItemsRange;
import welderex.hub.ViewRecycler;
import welderex.hub.WheelChangedListener;
import welderex.hub.WheelChangeListener;
import welderex.hub.WheelScrollStopListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Scrollable wheel of adapter items.
 */
public class WheelView extends View {

    /** Default count of visible items */
    private static final int DEFAULT_VISIBLE_COUNT = 5;

    /** Default index */
    private static final int DEFAULT_INDEX = 0;

    /** Top and bottom items offset (to hide that) */
    private static final int ITEM_OFFSET_PERCENT = 10;

    /** Top and bottom shadows colors */
    private static final int[] SHADOW_COLORS = new int[]{0xFF111111,
            0x00AAAAAA, 0x00AAAAAA};

    /**
     * Vertical container whose children hold the item views for indices firstItem onward, in
     * ascending order. It is created lazily by ensureLayoutContainer, so it stays null until the
     * first measure or rebuild.
     */
    private LinearLayout itemsLayout;

    /**
     * Loaded lazily in initResources and drawn over the middle row on each draw.
     */
    private Drawable centerDrawable;

    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /**
     * Pixel shift of the content from the position where currentItem is centred; drawItems adds it
     * to the translation, so a positive value moves the content down. It is zeroed when a scroll
     * finishes, on a non-animated item change and on a full refresh.
     */
    private int scrollOffset;

    /** First item index in the layout */
    private int firstItem;

    /**
     * Set by the scroller's start callback and cleared in onFinished. It pairs the started and
     * finished notifications, and it makes onTouchEvent ignore a finger lift as a tap while a
     * scroll is running.
     */
    private boolean isScrolling;
    /** The scroller */
    private WheelScroller scroller;
    /** Whether the wheel wraps around */
    boolean cyclic = false;
    /** Current item index */
    private int currentItem = DEFAULT_INDEX;
    /** Number of visible items */
    private int visibleItems = DEFAULT_VISIBLE_COUNT;
    /** Item height */
    private int itemHeight = 0;

    /**
     * A null or empty adapter turns off drawing, item view creation and setCurrentItem.
     */
    private DropDownAdapter adapter;
    /** Item view recycler */
    private ViewRecycler recycler = new ViewRecycler(this);

    /** Listeners */
    private List<WheelChangedListener> changedListeners = new LinkedList<>();
    /**
     * These listeners receive both the scrolling-started and the scrolling-finished notifications.
     */
    private List<WheelScrollStopListener> scrollStopListeners = new LinkedList<>();
    /**
     * Receives the index of a tapped item from onTouchEvent, not a pixel distance.
     */
    private List<WheelChangeListener> scrollListeners = new LinkedList<>();

    /**
     * Scrolling listener
     */
    WheelScroller.ScrollerListener scrollerListener = new WheelScroller.ScrollerListener() {
        // Marks the scroll session so that onFinished sends exactly one matching stop
        // notification.
        @Override
        public void onStarted() {
            isScrolling = true;
            notifyScrollStarted();
        }

        @Override
        public void onScroll(int distance) {
            // After applying the delta, the leftover offset is clamped to one view height either
            // way and the scroll is stopped. For example, with a height of 300 an offset of 350
            // becomes 300.
            applyScrollOffset(distance);
            int height = getHeight();
            if (scrollOffset > height) {
                scrollOffset = height;
                scroller.stopScrolling();
            } else if (scrollOffset < -height) {
                scrollOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onJustify() {
            // Asks the scroller to cover the leftover offset so the wheel settles on an item
            // centre; offsets of one pixel or less are left alone.
            if (Math.abs(scrollOffset) > 1) {
                scroller.scroll(scrollOffset, 0);
            }
        }

        @Override
        public void onFinished() {
            // The stop notification is sent only when a start was seen, and the offset is cleared
            // whether or not one was.
            if (isScrolling) {
                notifyScrollStopped();
                isScrolling = false;
            }
            scrollOffset = 0;
            invalidate();
        }
    };

    /** Adapter listener */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A plain change keeps the recycled views and the offset; an invalidation wipes both
            // through refreshData(true).
            refreshData(false);
        }

        @Override
        public void onInvalidated() {
            refreshData(true);
        }
    };

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor must run init, because stopScrolling, setInterpolator and onTouchEvent
        // all use the scroller it creates.
        init(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Brings itemsLayout in line with the visible range and returns true when its children
     * changed, so updateLayout knows to measure and lay it out again. The index returned by
     * recycler.trim becomes the new firstItem.
     */
    private boolean rebuildItems() {
        boolean updated = false;
        ItemsRange range = getVisibleRange();
        if (itemsLayout != null) {
            int first = recycler.trim(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            ensureLayoutContainer();
            updated = true;
        }

        // Even when trim kept the same first index, a different range start or child count still
        // means the layout changed.
        if (!updated) {
            updated = firstItem != range.getFirst()
                    || itemsLayout.getChildCount() != range.getCount();
        }

        // If the current first index lies inside the range, views for the missing earlier indices
        // are prepended, walking down and stopping at the first index that yields no view. For
        // example, firstItem 5 and range 3..7 adds 4 and then 3 at the top. Otherwise the layout
        // is taken to start at the range start.
        if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                if (!addItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.getFirst();
        }

        int first = firstItem;
        // Appends views after the existing children until the range count is reached. While no
        // child exists yet, each failed add moves the start one index later, so firstItem skips
        // leading indices that yield no view.
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
            if (!addItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;

        return updated;
    }

    /**
     * Updates view data
     */
    private void updateLayout() {
        // Measuring and layout happen only when rebuildItems reports a change. The view's current
        // width is passed as EXACTLY, so measureContent keeps it.
        if (rebuildItems()) {
            measureContent(getWidth(), MeasureSpec.EXACTLY);
            layoutItemsContainer(getWidth(), getHeight());
        }
    }

    /**
     * Returns false when getItemView gives no view, which happens when there is no adapter or it
     * is empty. Callers use this to stop or to skip; first = true inserts the view at the top.
     */
    private boolean addItem(int index, boolean first) {
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }

            return true;
        }

        return false;
    }

    /**
     * Recycles every child by trimming against an empty range, then prepends indices from
     * currentItem + visibleItems/2 down to currentItem - visibleItems/2. For example, currentItem
     * 10 with 5 visible prepends 12, 11, 10, 9, 8, which leaves the layout as 8..12 with firstItem
     * 8.
     */
    private void buildItems() {
        if (itemsLayout != null) {
            recycler.trim(itemsLayout, firstItem, new ItemsRange());
        } else {
            ensureLayoutContainer();
        }
        int index = currentItem + (visibleItems / 2);
        for (int i = index; i >= currentItem - (visibleItems / 2); i--) {
            if (addItem(i, true)) {
                firstItem = i;
            }
        }
    }

    /**
     * Calls initResources, then measures the container with unspecified sizes to get its natural
     * width. Under EXACTLY the given width is kept. Otherwise the width becomes the larger of the
     * content width and the suggested minimum, unless AT_MOST is smaller than that. The container
     * is then measured again at exactly the chosen width, which is returned.
     */
    private int measureContent(int widthSpec, int widthMode) {
        int mode = widthMode;
        int width = widthSpec;

        initResources();

        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentWidth = itemsLayout.getMeasuredWidth();

        // Example with a desired width of 150: AT_MOST 200 gives 150, AT_MOST 100 keeps 100, and
        // UNSPECIFIED gives 150.
        if (mode != MeasureSpec.EXACTLY) {
            int desired = contentWidth;
            desired = Math.max(desired, getSuggestedMinimumWidth());
            if (mode != MeasureSpec.AT_MOST || width >= desired) {
                width = desired;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    /**
     * Indices outside the data in non-cyclic mode get an empty placeholder view from the adapter.
     * In cyclic mode the index is raised by count until it is not negative and then reduced modulo
     * count; with count 7, index -3 maps to 4 and index 9 maps to 2. The recycler supplies a view
     * to reuse in both cases.
     */
    private View getItemView(int index) {
        if (adapter == null || adapter.getCount() == 0){
            return null;
        }

        int count = adapter.getCount();
        if (!isItemValid(index)) {
            return adapter.getEmptyView(recycler.obtainEmptyItem(), itemsLayout);
        } else {
            while (index < 0) {
                index += count;
            }

            int i1 = index % count;
            return adapter.getView(i1, recycler.obtainRecycledItem(),
                    itemsLayout);
        }
    }

    /**
     * stopping the scroller ASAP.
     */
    public void stopScrolling() {
        scroller.stopScrolling();
    }

    protected void notifyChangedListeners(int oldValue, int newValue) {
        for (WheelChangedListener listener : changedListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * onTouchEvent passes the tapped item's index here, and listeners receive it as the second
     * argument.
     */
    protected void notifyScrollListeners(int distance) {
        for (WheelChangeListener listener : scrollListeners) {
            listener.onWheelChanged(this, distance);
        }
    }

    protected void notifyScrollStopped() {
        for (WheelScrollStopListener listener : scrollStopListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyScrollStarted() {
        for (WheelScrollStopListener listener : scrollStopListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Converts an item count to pixels and subtracts the current offset so the scroll ends on an
     * item boundary. For example, itemHeight 40, distance 2 and scrollOffset 10 give 70; time is
     * passed on unchanged.
     */
    public void smoothScrollBy(int distance, int time) {
        int target = distance * getItemHeight() - scrollOffset;
        scroller.scroll(target, time);
    }

    /**
     * Does nothing without data. Out-of-range indices wrap in cyclic mode (count 5 turns -1 into 4
     * and 7 into 2) and are ignored otherwise. The animated path only scrolls, and
     * applyScrollOffset later calls back here without animation, which updates currentItem and
     * notifies the changed listeners.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int count = adapter.getCount();
        if (index < 0 || index >= count) {
            if (cyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                int distance = index - currentItem;
                // A cyclic wheel takes the shorter way round. With count 10, currentItem 1 and
                // index 8, the direct distance is 7, but scroll = 10 + 1 - 8 = 3 is shorter, so
                // the distance becomes -3.
                if (cyclic) {
                    int first = Math.min(index, currentItem);
                    int last = Math.max(index, currentItem);
                    int scroll = count + first - last;
                    if (scroll < Math.abs(distance)) {
                        distance = (distance < 0) ? scroll : -scroll;
                    }
                }
                smoothScrollBy(distance, 0);
            } else {
                scrollOffset = 0;
                int old = currentItem;
                currentItem = index;
                notifyChangedListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.cyclic = isCyclic;
        // Refreshes without a reset so the views are rebuilt with the new wrapping rule on the
        // next draw.
        refreshData(false);
    }

    /**
     * Creates the items container if needed.
     */
    private void ensureLayoutContainer() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }


    /**
     * Only stores the count. buildItems, getDesiredHeight and getItemHeight's fallback read it,
     * and the fallback divides by it.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    /**
     * Adds the scroll delta to the offset and moves the current item
     * by the whole items it covers.
     */
    private void applyScrollOffset(int delta) {
        // The whole items covered are scrollOffset / itemHeight, truncated toward zero. A positive
        // offset moves the content down and so selects earlier items, and a remainder of more than
        // half an item counts as one more item.
        scrollOffset += delta;
        int itemInterval = getItemHeight();
        int offsetCount = scrollOffset / itemInterval;
        int tSelecteItem = currentItem - offsetCount;
        int mItemCount = adapter.getCount();
        int change = offsetCount;

        int remainder = scrollOffset % itemInterval;
        if (Math.abs(remainder) <= itemInterval / 2) {
            remainder = 0;
        }

        // Example with itemHeight 40 and currentItem 5: an offset of 100 gives 2 items with a
        // remainder of 20 (not over 20), so the target is 3 and the offset left is 20. An offset
        // of 110 gives a remainder of 30, so the target is 2 and the offset left is -10.
        if (cyclic && mItemCount > 0) {
            if (remainder > 0) {
                tSelecteItem--;
                change++;
            } else if (remainder < 0) {
                tSelecteItem++;
                change--;
            }
            // wrap negative positions around the data set
            while (tSelecteItem < 0) {
                tSelecteItem = tSelecteItem + mItemCount;
            }
            tSelecteItem %= mItemCount;
        } else {
            // 已选择最上面一个值，小于0时，将置为0
            if (tSelecteItem < 0) {
                change = currentItem;
                tSelecteItem = 0;
            } else if (tSelecteItem >= mItemCount) {
                // 处理越过右界
                change = currentItem - mItemCount + 1;
                tSelecteItem = mItemCount - 1;
            } else if (tSelecteItem > 0 && remainder > 0) {
                tSelecteItem--;
                change++;
            } else if (tSelecteItem < (mItemCount - 1) && remainder < 0) {
                tSelecteItem++;
                change--;
            }
        }

        // setCurrentItem resets the offset, so keep the current one first
        int offset = scrollOffset;
        if (tSelecteItem != currentItem) {
            setCurrentItem(tSelecteItem, false);
        } else {
            invalidate();
        }

        // Removes the pixels of the items actually moved, so the offset now measures from the new
        // current item.
        scrollOffset = offset - change * itemInterval;
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * Draws the center selection drawable
     */

    private void drawCenterDrawable(Canvas canvas) {
        // The bounds are centred vertically and 1.2 item heights tall, inset by 5 pixels at the
        // top and bottom. For example, itemHeight 40 and height 200 give an offset of 24 and
        // bounds from y 81 to 119.
        int center = getHeight() / 2;
        int offset = (int) (getItemHeight() / 2 * 1.2);
        centerDrawable.setBounds(0, center - offset + 5, getWidth(), center + offset - 5);
        centerDrawable.draw(canvas);
    }

    /**
     * Draws items
     */
    private void drawItems(Canvas canvas) {
        canvas.save();

        // top is the y of the current item's row inside the layout, minus half the leftover space,
        // so that row is centred. For example, currentItem 10, firstItem 8, itemHeight 40 and
        // height 200 give top = 80 - 80 = 0, so item 10 spans y 80 to 120. save and restore keep
        // the translation from reaching the centre drawable.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(0, -top + scrollOffset);

        itemsLayout.draw(canvas);

        canvas.restore();
    }

    private void drawShadows(Canvas canvas) {
        // The top shadow covers one and a half item heights from the top edge.
        int height = (int) (1.5 * getItemHeight());
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
    }

    /**
     * Stores the first child's measured height in itemHeight. The desired height is itemHeight ×
     * visibleItems minus a fifth of one item (40 and 5 give 200 - 8 = 192), and it is never less
     * than the suggested minimum.
     */
    private int getDesiredHeight(LinearLayout layout) {

        if (layout != null && layout.getChildAt(0) != null) {
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }

        int desired = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    /**
     * Gets item height
     */
    private int getItemHeight() {
        // The first nonzero value is kept for good, so later changes in item size are not seen.
        // Before that it uses the first child's laid-out height, and failing that an even split of
        // the view height.
        if (itemHeight != 0) {
            return itemHeight;
        }

        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }

        return getHeight() / visibleItems;
    }

    /**
     * Checks whether the item index is valid.
     */
    private boolean isItemValid(int index) {
        return adapter != null && adapter.getCount() > 0
                && (cyclic || (index >= 0 && index < adapter.getCount()));
    }

    /**
     * Returns visible range
     */
    private ItemsRange getVisibleRange() {
        // Returns null while the item height is unknown. Otherwise it grows the range by one item
        // on each side of currentItem until it covers the view height; height 200 and itemHeight
        // 40 give counts 1, 3 and then 5, so first = currentItem - 2 with count 5.
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return null;
        }

        int first = currentItem;
        int count = 1;

        while (count * itemHeight < getHeight()) {
            first--;
            count += 2;
        }

        // An offset reveals one extra item on the side the content moved away from, plus the whole
        // items it spans. For example, an offset of 90 with itemHeight 40 gives first =
        // currentItem - 5 with count 8.
        if (scrollOffset != 0) {
            if (scrollOffset > 0) {
                first--;
            }
            count++;

            // process empty items above the first or below the second
            int emptyItems = scrollOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemsRange(first, count);
    }

    /**
     * Measures view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Determine desired width
        buildItems();// must be called before measureContent

        int width = measureContent(widthSize, widthMode);

        // Determine desired height
        if (heightMode != MeasureSpec.EXACTLY) {
            desiredHeight = getDesiredHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(desiredHeight, heightSize);
            }
        } else {
            desiredHeight = heightSize;
        }

        setMeasuredDimension(width, desiredHeight);
    }

    /**
     * Draws the wheel
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilds the children for the current range before drawing; with no data only the
        // background is drawn.
        if (adapter != null && adapter.getCount() > 0) {
            updateLayout();
            drawItems(canvas);
            drawCenterDrawable(canvas);
        }
    }

    /**
     * Handles touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel, or one without an adapter, still consumes every event by returning
        // true.
        if (isEnabled() && getViewAdapter() != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (!isScrolling) {
                        // Scroll to center the clicked item
                        int distance = (int) event.getY() - getHeight() / 2;
                        if (distance > 0) {
                            distance += getItemHeight() / 2;
                        } else {
                            distance -= getItemHeight() / 2;
                        }
                        int items = distance / getItemHeight();
                        if (items != 0 && isItemValid(currentItem + items)) {
                            notifyScrollListeners(currentItem + items);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (getParent() != null) {
                        // Stops parents such as scroll containers from taking over the drag while
                        // the wheel is moving.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }

            // Every event, taps included, also goes to the scroller, which drives the drag and
            // fling callbacks.
            return scroller.onTouch(event);
        }

        return true;
    }

    /**
     * Sets the adapter and observes its data changes
     */
    public void setViewAdapter(DropDownAdapter adapter) {
        // Detaching from the old adapter stops its changes from refreshing this wheel; a full
        // reset follows.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }

        refreshData(true);
    }

    /**
     * resetAll clears the recycler, removes all children and zeroes the offset. Otherwise all
     * children are moved into the recycler through an empty range, and onDraw rebuilds them.
     */
    public void refreshData(boolean resetAll) {
        if (resetAll) {
            recycler.clear();

            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else {
            if (itemsLayout != null) {
                recycler.trim(itemsLayout, firstItem, new ItemsRange());
            }
        }

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container is given the whole area of this view.
        layoutItemsContainer(r - l, b - t);
    }

    private void layoutItemsContainer(int width, int height) {
        itemsLayout.layout(0, 0, width, height);
    }

    /**
     * @param context the current context
     */
    private void init(Context context) {
        scroller = new WheelScroller(getContext(), scrollerListener);
    }

    /**
     * The drawables are created only once, but the background resource is set again on every call,
     * which means on every measure.
     */
    private void initResources() {
        if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(R.drawable.bottomtab_default);
        }

        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
        }

        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
        }

        setBackgroundResource(R.mipmap.wheel_bg_img);

    }

    public int getCurrentItem() {
        return currentItem;
    }

    public boolean isCyclic() {
        return cyclic;
    }


    public void removeChangedListener(WheelChangedListener listener) {
        changedListeners.remove(listener);
    }


    public void removeScrollListener(WheelChangeListener listener) {
        scrollListeners.remove(listener);
    }


    public void removeScrollStopListener(WheelScrollStopListener listener) {
        scrollStopListeners.remove(listener);
    }

    public void setCurrentItemImmediate(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item at once, without animation.
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public DropDownAdapter getViewAdapter() {
        return adapter;
    }


    /**
     * Only the scroller uses the interpolator, for its animated movement.
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    public int getVisibleItems() {
        return visibleItems;
    }


    public void addChangedListener(WheelChangedListener listener) {
        changedListeners.add(listener);
    }


    public void addScrollListener(WheelChangeListener listener) {
        scrollListeners.add(listener);
    }


    public void addScrollStopListener(WheelScrollStopListener listener) {
        scrollStopListeners.add(listener);
    }
}
