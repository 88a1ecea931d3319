/*
 * A builder for a horizontal shake. The setters record the settings and return this, and start
 * builds an ObjectAnimator on translationX and runs it once with those settings. Without a target,
 * start does nothing.
 */
package welderex.hub;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 控件的左右抖动效果：ViewEffect.create().duration(毫秒).repeat(次数).target(控件).start()。
 * repeat 为抖动结束后再重复的次数。
 */
public final class ViewEffect {

    private static final float AMPLITUDE_DP = 10f;

    private long duration = 300;
    private int repeat = 0;
    private View target;

    private ViewEffect() {
    }

    public static ViewEffect create() {
        return new ViewEffect();
    }

    public ViewEffect duration(int millis) {
        this.duration = millis;
        return this;
    }

    public ViewEffect repeat(int count) {
        this.repeat = count;
        return this;
    }

    public ViewEffect target(View view) {
        this.target = view;
        return this;
    }

    public void start() {
        if (target == null) {
            return;
        }
        // The amplitude is 10 dp converted to pixels, so at density 2 it is 20 px. The keyframes
        // swing to full size, then to 60% and 25%, and end at 0 so the view returns to where it
        // was.
        float a = AMPLITUDE_DP * target.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X,
                0f, a, -a, a, -a, a * 0.6f, -a * 0.6f, a * 0.25f, -a * 0.25f, 0f);
        animator.setDuration(duration);
        // Negative counts are clamped to 0, which plays the shake once; this also keeps -1, the
        // infinite repeat value, from looping forever.
        animator.setRepeatCount(Math.max(0, repeat));
        animator.start();
    }
}
