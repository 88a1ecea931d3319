/*
 * A Scroller whose two startScroll overloads always use the stored duration and drop any duration
 * passed in. attachTo injects it into a ViewPager by reflection. setDuration can be called at any
 * time and takes effect at the next scroll.
 */
package welderex.hub;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A Scroller that gives ViewPager page changes a fixed duration. ViewPager has no setter for its
 * scroller, so attachTo puts this one into its private "mScroller" field.
 */
public class ViewPagerScroller extends Scroller {

    private static final String TAG = "ViewPagerScroller";

    /** Default page change duration, in milliseconds. */
    private int duration = 250;

    /**
     * A quintic ease-out: t = 0.5 gives (-0.5)^5 + 1 = 0.96875, so most of the movement happens
     * early.
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // The same curve ViewPager uses by default.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public ViewPagerScroller(Context context) {
        super(context, INTERPOLATOR);
    }

    /**
     * Duration of a page change, in milliseconds.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The caller's duration is discarded, so every page change made through this scroller
        // takes the same time.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Makes the pager use this scroller. When that is not possible the pager keeps its own.
     */
    public void attachTo(ViewPager viewPager) {
        try {
            // The field is looked up by name. If it is missing or cannot be set, the exception is
            // logged and the pager stays unchanged.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
