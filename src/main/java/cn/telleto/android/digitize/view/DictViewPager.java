/*
 * Extends ViewPager with a childScrollEnabled flag that pages can query. The flag is true from
 * construction, and this class only reads it.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages may keep horizontal drags for themselves (see InterceptRelativeLayout)
 * while child scrolling is enabled.
 */
public class DictViewPager extends ViewPager {

    /** Whether a page may stop the pager from taking its horizontal drags */
    private boolean childScrollEnabled = true;

    public DictViewPager(Context context) {
        super(context);
    }

    public DictViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChildScrollEnabled() {
        return childScrollEnabled;
    }
}
