/*
 * Drives a float progress for a search-view drawing. startSearchViewAnim runs a ValueAnimator that
 * writes each value into mPro and invalidates the host view. That view's drawing then calls draw,
 * which subclasses implement by reading mPro. The host is held only weakly, so setView must come
 * first. A missing or collected view just stops the redraws, and getWidth and getHeight then
 * return 0.
 */
package cn.soldedor.ui.viewsearchview.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Base of the search-view animations: the host view asks draw(Canvas, Paint) to draw the current
 * frame; startAnim() starts and resetAnim() stops an animation. While an animation runs the progress
 * mPro goes from its start to its end value and the host view is redrawn on every step.
 */
public abstract class JJBaseController {

    /** Default animation time, ms */
    private static final long DEFAULT_DURATION = 800;

    /** Progress of the running animation, 0 to 1 unless startSearchViewAnim(start, end, duration) gave other bounds */
    public float mPro = 0f;
    /** State: 0 idle, 1 started, 2 stopped */
    public int mState = 0;

    /**
     * Weak, so the controller never keeps a detached view alive.
     */
    private WeakReference<View> viewRef;
    private ValueAnimator animator;

    /**
     * Draws the current frame.
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Stops the animation.
     */
    public abstract void resetAnim();

    /**
     * Starts the animation.
     */
    public abstract void startAnim();

    /**
     * Sets the view the animation draws in.
     */
    public void setView(View view) {
        viewRef = new WeakReference<>(view);
    }

    private View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Width of the host view, 0 without one.
     */
    public int getWidth() {
        View view = getView();
        return view != null ? view.getWidth() : 0;
    }

    /**
     * Height of the host view, 0 without one.
     */
    public int getHeight() {
        View view = getView();
        return view != null ? view.getHeight() : 0;
    }

    /**
     * Runs the progress from 0 to 1 in the default time.
     */
    public ValueAnimator startSearchViewAnim() {
        return startSearchViewAnim(0f, 1f, DEFAULT_DURATION);
    }

    /**
     * Runs the progress from start to end in duration ms, redrawing the host view on every step.
     */
    public ValueAnimator startSearchViewAnim(float start, float end, long duration) {
        // Cancels a running animator first, so two animators never write mPro at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat yields Float values, so the cast unboxes the current step.
                mPro = (float) animation.getAnimatedValue();
                View view = getView();
                if (view != null) {
                    view.invalidate();
                }
            }
        });
        animator.start();
        // Returned already started. Callers may still add listeners to it, for example to act when
        // it ends.
        return animator;
    }
}
