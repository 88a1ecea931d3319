/*
 * Sets the start value to 0 and builds a one-second animator with a 0-to-1 float range and a
 * 255-to-0 int range.
 */
package welderex.hub;

import android.animation.ValueAnimator;

public class FadeInAnimation extends BaseAnimation {

    public FadeInAnimation() {
        setStartValue(0.0F);
    }

    @Override
    public ValueAnimator createAnimator() {
        float[] value = new float[]{0F, 1F};
        return new AnimatorBuilder(this).floatValues(value, 0F, 1F).intValues(value, 255, 0).duration(1000L).keyframes(value).build();
    }
}
