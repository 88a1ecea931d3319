/*
 * Animator callback that removes the covering image from the decor view when the shrinking reveal
 * ends. Any removal failure is logged instead of propagated.
 */
package welderex.hub;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewRemoveListener extends AnimatorListenerAdapter {
    final DelayedRevealRunnable runnable;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            runnable.endListener.decorView.removeView(runnable.endListener.imageView);
        } catch (Exception e) {
            Logger.error(CircularRevealHelper.class.getSimpleName(), e);
        }
    }

    ViewRemoveListener(DelayedRevealRunnable runnable) {
        this.runnable = runnable;
    }
}
