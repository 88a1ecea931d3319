/*
 * Runs the shrinking reveal on the covering image one second after the expanding reveal ended. The
 * reveal uses the same centre, goes from the end radius back to the builder's startRadius, and
 * takes the full duration. ViewRemoveListener then removes the image from the decor view. If the
 * reveal cannot be created, the image is removed directly. Nothing runs once the activity is
 * finishing.
 */
package welderex.hub;

import android.animation.Animator;
import android.view.ViewAnimationUtils;

class DelayedRevealRunnable implements Runnable {
    final ActivityRevealEndListener endListener;

    @Override
    public void run() {
        if (endListener.builder.activity.isFinishing()) {// 遇到activity finish时不执行后续动画
            return;
        }
        try {
            Animator animator = ViewAnimationUtils.createCircularReveal(
                    endListener.imageView,
                    endListener.centerX,
                    endListener.centerY,
                    endListener.endRadius,
                    endListener.builder.startRadius);
            animator.setDuration(endListener.duration);
            animator.addListener(new ViewRemoveListener(DelayedRevealRunnable.this));
            animator.start();
        } catch (Exception e) {
            Logger.error(CircularRevealHelper.class.getSimpleName(), e);
            // 如果动画执行失败, 则直接移除
            try {
                endListener.decorView.removeView(endListener.imageView);
            } catch (Exception e2) {
                Logger.error(CircularRevealHelper.class.getSimpleName(), e2);
            }
        }
    }

    DelayedRevealRunnable(ActivityRevealEndListener endListener) {
        this.endListener = endListener;
    }
}
