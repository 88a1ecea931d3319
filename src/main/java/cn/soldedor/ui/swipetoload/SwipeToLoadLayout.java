/*
 * A ViewGroup that shifts one scrolling child by a vertical offset to uncover a header above it or
 * a footer below it, driven by a small state machine in status. A pull begins in
 * onInterceptTouchEvent or onTouchEvent once the finger passes the touch slop toward an edge the
 * target cannot scroll past. moveBy then applies half the finger's movement, clamped, through
 * setOffset, which notifies the header or footer and repositions the children. On release the
 * offset animates either to the full header or footer height, entering refreshing or loading, or
 * back to zero, where finishSwipe resets everything. setRefreshing and setLoadingMore drive the
 * same animations from code.
 */
package cn.soldedor.ui.swipetoload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import welderex.hub.LoadMoreListener;
import welderex.hub.RefreshListener;

/**
 * Holds a scrolling target with a pull-down header (a SwipeRefreshHeaderLayout child) above it and
 * a pull-up footer (a SwipeLoadMoreFooterLayout child) below it. Pulling the target past its top
 * shows the header, and letting go beyond the header's height refreshes; pulling past its bottom
 * does the same with the footer and loads more. The target moves with the pull.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * DEFAULT is rest. The SWIPING states last while a pull is under the finger or animating
     * toward its target. REFRESHING and LOADING_MORE begin when the end action of startRefresh or
     * startLoadMore runs and last until the offset is back at zero.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /** Part of the finger's movement that moves the content */
    private static final float DRAG_RATIO = 0.5f;
    /** How far past its own height a header or footer can be pulled */
    private static final float MAX_DRAG_FACTOR = 2f;
    /**
     * Milliseconds for every offset animation, whatever the distance.
     */
    private static final int ANIMATION_DURATION = 250;

    private SwipeRefreshHeaderLayout headerView;
    private SwipeLoadMoreFooterLayout footerView;
    private View targetView;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    private int status = STATUS_DEFAULT;
    /** Offset of the target: positive shows the header, negative shows the footer */
    private int offset;
    /**
     * Minimum finger travel in pixels, from ViewConfiguration, before a pull can begin.
     */
    private final int touchSlop;
    /**
     * Y where the current gesture went down; maybeBeginSwipe measures the slop from here.
     */
    private float downY;
    /**
     * Y of the previous move event once a pull is under way; each move adds only the change since
     * then.
     */
    private float lastY;
    /**
     * The running offset animation, or null; at most one runs, because each new one cancels the
     * last.
     */
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * true shows the header and refreshes; false ends a refresh and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (headerView == null) {
            return;
        }
        if (refreshing) {
            // Ignored unless at rest, so a call during a pull, a refresh or a load does nothing.
            if (status == STATUS_DEFAULT) {
                status = STATUS_SWIPING_REFRESH;
                headerView.onPrepare();
                startRefresh();
            }
        } else if (status == STATUS_REFRESHING || status == STATUS_SWIPING_REFRESH) {
            if (status == STATUS_REFRESHING) {
                headerView.onComplete();
            }
            // isComplete true reaches every onMove of the return animation.
            animateOffsetTo(0, true);
        }
    }

    /**
     * true shows the footer and loads more; false ends the loading and hides the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (footerView == null) {
            return;
        }
        if (loadingMore) {
            if (status == STATUS_DEFAULT) {
                status = STATUS_SWIPING_LOAD_MORE;
                footerView.onStart();
                footerView.showArrow();
                startLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE || status == STATUS_SWIPING_LOAD_MORE) {
            if (status == STATUS_LOADING_MORE) {
                footerView.onComplete();
            }
            animateOffsetTo(0, true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are sorted only here, after inflation: header and footer by type, and the first
        // other child becomes the target. Further children are neither measured nor laid out.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshHeaderLayout) {
                headerView = (SwipeRefreshHeaderLayout) child;
            } else if (child instanceof SwipeLoadMoreFooterLayout) {
                footerView = (SwipeLoadMoreFooterLayout) child;
            } else if (targetView == null) {
                targetView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default View measurement sets this layout's own size from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            // The target fills the area inside the padding exactly; header and footer get the same
            // width but at most that height, so their own measurement sets the pull distances.
            targetView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST);
        if (headerView != null) {
            headerView.measure(childWidthSpec, childHeightSpec);
        }
        if (footerView != null) {
            footerView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(),
                    top + offset + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            // The header's bottom follows the target's top while offset is positive and otherwise
            // rests at the padding top: a 120 pixel header at offset 90 spans top-30 to top+90.
            int headerBottom = top + Math.max(offset, 0);
            headerView.layout(left, headerBottom - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), headerBottom);
        }
        if (footerView != null) {
            // Mirror of the header: the target's bottom is always bottom plus offset, and the
            // footer's top follows it only while offset is negative.
            int footerTop = bottom + Math.min(offset, 0);
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(),
                    footerTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (targetView == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                // a pull that is still showing is taken over again
                return status == STATUS_SWIPING_REFRESH || status == STATUS_SWIPING_LOAD_MORE;

            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_DEFAULT) {
                    // During REFRESHING or LOADING_MORE the gesture is left to the target, so the
                    // content can scroll while the header or footer stays open.
                    return status == STATUS_SWIPING_REFRESH || status == STATUS_SWIPING_LOAD_MORE;
                }
                return maybeBeginSwipe(event);

            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a target that does not take touches still lets the pull start here
                downY = event.getY();
                lastY = downY;
                // Returning true here is what keeps the following move events coming to this
                // layout.
                return targetView != null && isEnabled();

            case MotionEvent.ACTION_MOVE:
                // Before the slop is passed the event is still consumed, so the gesture stays
                // here.
                if (status == STATUS_DEFAULT && !maybeBeginSwipe(event)) {
                    return true;
                }
                // During REFRESHING or LOADING_MORE the layout does not move and the event is not
                // consumed.
                if (status != STATUS_SWIPING_REFRESH && status != STATUS_SWIPING_LOAD_MORE) {
                    return false;
                }
                // Half the finger's travel moves the content: a 100 pixel drag changes offset by
                // 50.
                float dy = (event.getY() - lastY) * DRAG_RATIO;
                lastY = event.getY();
                moveBy(dy);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like lifting the finger, so a pull taken away by a
                // parent still settles.
                if (status == STATUS_SWIPING_REFRESH) {
                    headerView.onRelease();
                    // A header measured at 0 never starts a refresh, although moveBy lets it be
                    // pulled to half the layout's height.
                    if (offset >= headerView.getMeasuredHeight() && headerView.getMeasuredHeight() > 0) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0, false);
                    }
                    return true;
                } else if (status == STATUS_SWIPING_LOAD_MORE) {
                    // The footer gets no release call; the threshold is the same as the header's,
                    // with offset negated.
                    if (-offset >= footerView.getMeasuredHeight() && footerView.getMeasuredHeight() > 0) {
                        startLoadMore();
                    } else {
                        animateOffsetTo(0, false);
                    }
                    return true;
                }
                return false;

            default:
                return false;
        }
    }

    /**
     * Starts a pull once the finger moved past the touch slop toward an edge the target cannot
     * scroll further to.
     */
    private boolean maybeBeginSwipe(MotionEvent event) {
        if (targetView == null) {
            return false;
        }
        float dy = event.getY() - downY;
        // With a touch slop of 16, a pull starts on the first move more than 16 pixels below the
        // down point while the target cannot scroll further up.
        if (dy > touchSlop && headerView != null && !targetView.canScrollVertically(-1)) {
            beginSwipe(STATUS_SWIPING_REFRESH, event.getY());
            return true;
        }
        if (dy < -touchSlop && footerView != null && !targetView.canScrollVertically(1)) {
            beginSwipe(STATUS_SWIPING_LOAD_MORE, event.getY());
            return true;
        }
        return false;
    }

    private void beginSwipe(int swipeStatus, float y) {
        // Stops an animation that is still returning a previous pull, so the new pull continues
        // from the current offset; the cancelled animation's end action does not run.
        cancelAnimation();
        status = swipeStatus;
        // Restarting from the current y keeps the slop distance out of the offset.
        lastY = y;
        if (swipeStatus == STATUS_SWIPING_REFRESH) {
            headerView.onPrepare();
        } else {
            footerView.onStart();
            footerView.showArrow();
        }
        if (getParent() != null) {
            // Ancestors stop intercepting for the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void moveBy(float dy) {
        // Math.round keeps small moves: a dy of 0.5 adds 1, while 0.4 adds nothing.
        int newOffset = offset + Math.round(dy);
        if (status == STATUS_SWIPING_REFRESH) {
            int max = (int) (headerView.getMeasuredHeight() * MAX_DRAG_FACTOR);
            // A refresh offset stays between 0 and twice the header height: a 120 pixel header
            // caps it at 240, and a header measured at 0 caps it at half the layout's height.
            // Dragging back past 0 stops at 0 without leaving the SWIPING state.
            newOffset = Math.max(0, Math.min(newOffset, max > 0 ? max : getHeight() / 2));
        } else {
            int max = (int) (footerView.getMeasuredHeight() * MAX_DRAG_FACTOR);
            // Mirror for the footer, with the offset between minus the cap and 0.
            newOffset = Math.min(0, Math.max(newOffset, -(max > 0 ? max : getHeight() / 2)));
        }
        setOffset(newOffset, false, false);
    }

    private void setOffset(int newOffset, boolean isComplete, boolean automatic) {
        offset = newOffset;
        // Only the side matching status hears onMove; at DEFAULT neither does.
        if (headerView != null && (status == STATUS_SWIPING_REFRESH || status == STATUS_REFRESHING)) {
            headerView.onMove(offset, isComplete, automatic);
        } else if (footerView != null && (status == STATUS_SWIPING_LOAD_MORE || status == STATUS_LOADING_MORE)) {
            footerView.onMove(offset, isComplete, automatic);
        }
        // Only positions change, so the children are moved directly without a new measure pass.
        layoutChildren();
        invalidate();
    }

    private void startRefresh() {
        // Status stays SWIPING_REFRESH while the header animates to its full height. REFRESHING,
        // onRefresh and the listener follow only when the animation ends without being cancelled,
        // or at once if the offset already equals that height.
        animateOffsetTo(headerView.getMeasuredHeight(), false, new Runnable() {
            @Override
            public void run() {
                status = STATUS_REFRESHING;
                headerView.onRefresh();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        // Mirror of startRefresh: LOADING_MORE, showLoading and the listener follow only an
        // uncancelled animation to minus the footer height.
        animateOffsetTo(-footerView.getMeasuredHeight(), false, new Runnable() {
            @Override
            public void run() {
                status = STATUS_LOADING_MORE;
                footerView.showLoading();
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Moves the target back to rest (target 0) and resets header and footer when there.
     */
    private void animateOffsetTo(int target, boolean isComplete) {
        // Only a return to 0 gets finishSwipe as its end action; other targets get none.
        animateOffsetTo(target, isComplete, target == 0 ? new Runnable() {
            @Override
            public void run() {
                finishSwipe();
            }
        } : null);
    }

    private void animateOffsetTo(int target, final boolean isComplete, final Runnable endAction) {
        cancelAnimation();
        // With no distance to cover, no animator is made and the end action runs at once, inside
        // this call.
        if (offset == target) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values; every frame is a move the layout makes itself, so
                // automatic is true.
                setOffset((Integer) animation.getAnimatedValue(), isComplete, true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // An Android animator calls onAnimationEnd after onAnimationCancel too; this flag
            // keeps a cancelled animation from running its end action.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // cancel() fires the listener's cancel and end callbacks, which then skip the end
            // action; clearing the field marks that nothing is running.
            animator = null;
        }
    }

    private void finishSwipe() {
        // The side is picked by the state the pull ended in, before status returns to DEFAULT.
        if (headerView != null && (status == STATUS_SWIPING_REFRESH || status == STATUS_REFRESHING)) {
            headerView.reset();
        } else if (footerView != null && (status == STATUS_SWIPING_LOAD_MORE || status == STATUS_LOADING_MORE)) {
            footerView.hideSuccess();
        }
        status = STATUS_DEFAULT;
        // No onMove is sent for this final 0; an animation's last frame delivers it, but an end
        // action run at once does not.
        offset = 0;
        layoutChildren();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending end action never runs after detaching, so status keeps the value it had.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
