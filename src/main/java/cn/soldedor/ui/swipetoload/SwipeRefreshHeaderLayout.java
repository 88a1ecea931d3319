/*
 * Supplies empty hooks that SwipeToLoadLayout calls on its header child; a subclass overrides them
 * to show its pull, refresh and finished states. The layout finds the header by type among its
 * inflated children and keeps its bottom edge at the target's top, so during a pull the header
 * slides down with the content. onComplete comes only after a refresh had started, while reset
 * comes whenever the header returns to rest, including after a pull released short of the header's
 * height.
 */
package cn.soldedor.ui.swipetoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the pull-down header of a SwipeToLoadLayout. The layout calls, in order: onPrepare when
 * a pull starts, onMove while the header shows, onRelease when the finger lifts, onRefresh once
 * refreshing, onComplete when the refresh is over and reset when the header is hidden again.
 */
public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        // Both shorter constructors end in the three-argument one, with null attributes and no
        // default style.
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A pull starts.
     */
    public void onPrepare() {
    }

    /**
     * The header shows y pixels of itself; isComplete after the refresh finished, automatic while
     * the layout itself moves it.
     */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /**
     * The finger was lifted.
     */
    public void onRelease() {
    }

    /**
     * Refreshing started.
     */
    public void onRefresh() {
    }

    /**
     * Refreshing finished.
     */
    public void onComplete() {
    }

    /**
     * The header is hidden again.
     */
    public void reset() {
    }
}
