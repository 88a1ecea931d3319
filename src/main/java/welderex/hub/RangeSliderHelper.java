/*
 * Forwards a value change to a RangeSlider listener. The slider argument is untyped, so anything
 * other than a RangeSlider throws ClassCastException before the listener runs.
 */
package welderex.hub;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderHelper {
   public static void dispatchValueChange(RangeSlider.OnChangeListener listener,
                                        @NonNull Object slider,
                                        float value,
                                        boolean fromUser) { 
     listener.onValueChange((RangeSlider) slider, value, fromUser); }
}
