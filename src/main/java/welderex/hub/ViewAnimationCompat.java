/*
 * Declares a chainable view animation API and hands out one implementation per view. from() picks
 * the class by API level and caches it in a weak map. Repeated calls for the same view therefore
 * return the same object until the view is garbage collected.
 */
package welderex.hub;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/**
 * 动画代理接口
 */
public abstract class ViewAnimationCompat
{
    /**
     * Weak keys let a view and its animator be collected once nothing else refers to the view; the
     * map starts with a capacity of 0.
     */
    private static final WeakHashMap<View, ViewAnimationCompat> VIEW_CACHE = new WeakHashMap<View, ViewAnimationCompat>(0);

    public static ViewAnimationCompat from(View V)
    {
        WeakHashMap<View, ViewAnimationCompat> cache = ViewAnimationCompat.VIEW_CACHE;

        ViewAnimationCompat animator = cache.get(V);

        if (animator == null)
        {
            // Build.VERSION.SDK holds the API level as a string. For example, "21" parses to 21
            // and selects ViewPropertyAnimatorAdapter; levels 11 to 13 select the Honeycomb class,
            // and lower levels the legacy one.
            int bls = Integer.valueOf(Build.VERSION.SDK);
            
            //动画通过代理类实现
            if (bls >= 14)
            {
                animator = new ViewPropertyAnimatorAdapter(V);
            }
            else if (bls >= 11)
            {
                animator = new ViewAnimationCompatHoneycomb(V);
            }
            else
            {
                animator = new ViewAnimationCompatLegacy(V);
            }
            // Only newly created animators are stored, so the version check runs once per view.
            cache.put(V, animator);
        }
        return animator;
    }

    abstract public ViewAnimationCompat alpha(float value);

    abstract public ViewAnimationCompat alphaBy(float value);

    abstract public ViewAnimationCompat setDuration(long duration);

    abstract public long getDuration();

    abstract public ViewAnimationCompat setInterpolator(Interpolator interpolator);

    abstract public ViewAnimationCompat rotation(float infinity);

    abstract public ViewAnimationCompat rotationBy(float value);

    abstract public ViewAnimationCompat rotationX(float value);

    abstract public ViewAnimationCompat rotationXBy(float value);

    abstract public ViewAnimationCompat rotationY(float value);

    abstract public ViewAnimationCompat rotationYBy(float value);

    abstract public ViewAnimationCompat scaleX(float scaleX);

    abstract public ViewAnimationCompat scaleXBy(float scaleXBy);

    abstract public ViewAnimationCompat scaleY(float scaleY);

    abstract public ViewAnimationCompat scaleYBy(float scaleYBy);

    abstract public ViewAnimationCompat setStartDelay(long delay);

    abstract public long getStartDelay();

    abstract public ViewAnimationCompat x(float x);

    abstract public ViewAnimationCompat y(float y);

    abstract public ViewAnimationCompat translationXBy(float value);

    abstract public ViewAnimationCompat translationX(float value);

    abstract public ViewAnimationCompat translationY(float y);

    abstract public ViewAnimationCompat translationYBy(float y);

    abstract public ViewAnimationCompat translationZ(float z);

    abstract public ViewAnimationCompat translationZBy(float z);

    abstract public void start();

    abstract public void cancel();

    abstract public ViewAnimationCompat setListener(AnimatorCompat.AnimatorListener listener);

}
