/*
 * Relative layout used inside a DictViewPager. While a finger moves across it, it asks the pager
 * not to intercept touches whenever the pager reports child scrolling enabled, and it lifts that
 * request on release or cancel. shouldDisallowIntercept runs the same test without changing any
 * state.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context) {
        super(context);

    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // The request is sent again on every move event, and only when the direct parent
                // is a DictViewPager.
                if (getParent() != null && getParent() instanceof DictViewPager) {
                    boolean disallowIntercept = ((DictViewPager)getParent()).isChildScrollEnabled();
                    if (disallowIntercept) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // RelativeLayout still handles the event, and its result is returned.
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Released for any parent type, so the request made during the moves is undone
                // when the gesture ends.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.onTouchEvent(event);
            }

            default:
                return super.onTouchEvent(event);
        }

    }

    public boolean shouldDisallowIntercept() {
        return getParent() != null && getParent() instanceof DictViewPager
                && ((DictViewPager) getParent()).isChildScrollEnabled();
    }
}
