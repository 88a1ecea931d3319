package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义支持手动设置能否滚动的ViewPager
 * */
public class scrollableViewPager extends ViewPager {

    /**
     * When false, the pager never intercepts, so drags go to its children.
     */
    private boolean scrollEnable = true;

    public scrollableViewPager(Context context, AttributeSet attr) {
        super(context,attr);
    }

    // 返回是否能滚动
    public boolean isScrollEnabled() {
        return scrollEnable;
    }

    // 设置是否能滚动
    public void setScrollEnabled(boolean scrollEnabled) {
        // Checked only when a gesture is intercepted or starts, so a drag the pager is already handling continues.
        this.scrollEnable = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onTouchEvent will be called and we do the actual
         * scrolling there.
         */
        return this.scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.scrollEnable && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(ev);
    }


}
