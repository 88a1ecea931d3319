/*
 * Supplies empty hooks that SwipeToLoadLayout calls on its footer child; a subclass overrides them
 * to show its pull, loading and finished states. The layout finds the footer by type among its
 * inflated children, keeps its top edge at the target's bottom and so slides it up with the pull.
 * There is no release hook: letting go leads either to showLoading or back to rest and
 * hideSuccess.
 */
package cn.soldedor.ui.swipetoload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the pull-up footer of a SwipeToLoadLayout. The layout calls, in order: onStart and
 * showArrow when a pull starts, onMove while the footer shows (y negative), showLoading once
 * loading, onComplete when the loading is over and hideSuccess when the footer is hidden again.
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        // Both shorter constructors end in the three-argument one, with null attributes and no
        // default style.
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A pull starts.
     */
    public void onStart() {
    }

    /**
     * Shows the pull arrow.
     */
    public void showArrow() {
    }

    /**
     * The footer shows -y pixels of itself; isComplete after the loading finished, automatic while
     * the layout itself moves it.
     */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /**
     * Loading started.
     */
    public void showLoading() {
    }

    /**
     * Loading finished.
     */
    public void onComplete() {
    }

    /**
     * The footer is hidden again.
     */
    public void hideSuccess() {
    }
}
