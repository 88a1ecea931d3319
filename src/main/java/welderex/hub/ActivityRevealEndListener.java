/*
 * Handles the end of the expanding reveal started by CircularRevealHelper.ActivityRevealBuilder.
 * It reports completion to the builder's listener, applies the builder's enter and exit transition
 * animations, and then posts a DelayedRevealRunnable on the builder's view one second later. The
 * fields keep the covering image, centre, end radius, duration and decor view, which the shrinking
 * reveal reuses.
 */
package welderex.hub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

class ActivityRevealEndListener extends AnimatorListenerAdapter {
    final CircularRevealHelper.ActivityRevealBuilder builder;
    final ImageView imageView;
    final int centerX;
    final int centerY;
    final int endRadius;
    final long duration;
    final ViewGroup decorView;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        builder.notifyEnd();
        builder.activity.overridePendingTransition(builder.enterAnim, builder.exitAnim);
        builder.view.postDelayed(
                new DelayedRevealRunnable(ActivityRevealEndListener.this),
                1000L);
    }

    ActivityRevealEndListener(CircularRevealHelper.ActivityRevealBuilder builder, ImageView imageView, int centerX, int centerY, int endRadius, long duration, ViewGroup decorView) {
        this.builder = builder;
        this.imageView = imageView;
        this.centerX = centerX;
        this.centerY = centerY;
        this.endRadius = endRadius;
        this.duration = duration;
        this.decorView = decorView;
    }
}
