// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    /**
     * Only two of the library's many easing options exist in this stub.
     */
    public enum EasingOption {
        Linear,
        EaseOutCirc
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        if (option == EasingOption.EaseOutCirc) {
            return new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    float t = input - 1f;
                    return (float) Math.sqrt(1f - t * t);
                }
            };
        }
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        };
    }
}
