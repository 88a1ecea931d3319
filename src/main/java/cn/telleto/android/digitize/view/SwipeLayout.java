package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row whose first child is the content and whose second child (e.g. a delete button) lies
 * hidden to the right of it. Swiping left slides the content over and shows the second child;
 * swiping right or tapping the content hides it again. A tap on the content while closed is
 * reported to the click listeners.
 */
public class SwipeLayout extends ViewGroup {

    /**
     * Told when the row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Told when the content of the row is tapped.
     */
    public interface OnContentClickListener {
        void onContentClick();
    }

    private static final int SETTLE_DURATION = 200;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    private OnItemClickListener itemClickListener;
    private OnContentClickListener contentClickListener;

    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean wasOpenOnDown;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        View menu = getMenuView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            content.measure(contentWidthSpec,
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // the menu is as tall as the content
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        View menu = getMenuView();
        int top = getPaddingTop();
        int width = r - l;
        if (content != null) {
            content.layout(0, top, width, top + content.getMeasuredHeight());
        }
        if (menu != null) {
            menu.layout(width, top, width + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    private boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // while open, a touch on the content only closes the row
                return wasOpenOnDown && ev.getX() + getScrollX() < getWidth();
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev);
                }
                if (dragging) {
                    int newScroll = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(newScroll, getMenuWidth())), 0);
                }
                lastX = ev.getX();
                return true;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    if (velocity < -minFlingVelocity) {
                        smoothScrollTo(getMenuWidth());
                    } else if (velocity > minFlingVelocity) {
                        smoothScrollTo(0);
                    } else {
                        smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                    }
                } else if (wasOpenOnDown) {
                    smoothScrollTo(0);
                } else {
                    onTapped();
                }
                endGesture();
                return true;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                }
                endGesture();
                return true;

            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        wasOpenOnDown = isOpen();
    }

    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (getMenuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onTapped() {
        if (contentClickListener != null) {
            contentClickListener.onContentClick();
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick();
        }
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
