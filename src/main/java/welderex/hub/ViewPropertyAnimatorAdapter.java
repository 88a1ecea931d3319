/*
 * Adapts the platform ViewPropertyAnimator to ViewAnimationCompat. The animator from
 * view.animate() is held only weakly. Every method fetches it, does nothing if it has been
 * collected, and otherwise forwards the call. Setters return this so calls chain, and the two
 * getters return UNSET_TIME once no animator remains. setListener wraps the compat listener in a
 * platform Animator.AnimatorListener.
 */
package welderex.hub;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

class ViewPropertyAnimatorAdapter extends ViewAnimationCompat {
    /**
     * Returned by getDuration and getStartDelay after the animator is collected. Real durations
     * and delays are zero or more, so -1 cannot be mistaken for one.
     */
    private static final long UNSET_TIME = -1L;
    /**
     * Weak, so the adapter does not keep the animator alive by itself. The view holds its own
     * animator, so the reference stays valid while the view is reachable.
     */
    private final WeakReference<ViewPropertyAnimator> animatorRef;

    ViewPropertyAnimatorAdapter(View view) {
        // animate() is called only once. Every later call acts on that same animator, so all
        // properties set through this adapter go into the same pending animation.
        this.animatorRef = new WeakReference<>(view.animate());
    }

    @Override
    public ViewAnimationCompat translationY(float value) {
        // Every setter follows this pattern. It fetches the animator, skips silently when it is
        // gone, and returns this, so a chain like alpha(0f).setDuration(200).start() needs no null
        // checks.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.translationY(value);
        }
        return this;
    }

    public ViewAnimationCompat x(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.x(value);
        }
        return this;
    }

    /**
     * The By variants add an offset; for example, xBy(10f) on a view at x 50 animates it to 60.
     */
    public ViewAnimationCompat xBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.xBy(value);
        }
        return this;
    }

    public ViewAnimationCompat y(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.y(value);
        }
        return this;
    }

    public ViewAnimationCompat yBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.yBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat alpha(float value) {
        // Alpha runs from 0 (transparent) to 1 (opaque); alphaBy(-0.5f) from 1 ends at 0.5.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.alpha(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat alphaBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.alphaBy(value);
        }
        return this;
    }

    @Override
    public void cancel() {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    public long getDuration() {
        // The duration is in milliseconds.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            return anim.getDuration();
        }
        return UNSET_TIME;
    }

    @Override
    public long getStartDelay() {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            return anim.getStartDelay();
        }
        return UNSET_TIME;
    }

    @Override
    public ViewAnimationCompat rotation(float value) {
        // Rotation is in degrees around the z axis; rotationX and rotationY tilt around the
        // horizontal and vertical axes.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.rotation(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat rotationBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.rotationBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat rotationX(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.rotationX(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat rotationXBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.rotationXBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat rotationY(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.rotationY(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat rotationYBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.rotationYBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat scaleX(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.scaleX(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat scaleXBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.scaleXBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat scaleY(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.scaleY(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat scaleYBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.scaleYBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat setDuration(long value) {
        // The platform animator rejects negative values with IllegalArgumentException.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.setDuration(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat setInterpolator(Interpolator value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.setInterpolator(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat setListener(final AnimatorCompat.AnimatorListener listener) {
        // If the animator is gone the listener is dropped and this is still returned. A null
        // listener clears the platform one.
        final ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            if (listener == null) {
                anim.setListener(null);
            } else {
                anim.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Each platform callback forwards to the compat listener with null in
                        // place of the animator, so compat listeners never receive an animator
                        // object here.
                        listener.onAnimationStart(null);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        listener.onAnimationRepeat(null);
                    }
                });
            }
        }

        return this;
    }

    @Override
    public ViewAnimationCompat setStartDelay(long value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.setStartDelay(value);
        }
        return this;
    }

    @Override
    public void start() {
        // Starts pending animations at once instead of on the next frame; does nothing once the
        // animator is collected.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.start();
        }
    }

    @Override
    public ViewAnimationCompat translationX(float value) {
        // Translation is an offset from the layout position, while x and y set an absolute
        // position.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.translationX(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat translationXBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.translationXBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat translationYBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.translationYBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat translationZ(float value) {
        // Z translation adds to the view's elevation, which affects how its shadow is drawn.
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.translationZ(value);
        }
        return this;
    }

    @Override
    public ViewAnimationCompat translationZBy(float value) {
        ViewPropertyAnimator anim = animatorRef.get();
        if (anim != null) {
            anim.translationZBy(value);
        }
        return this;
    }
}
