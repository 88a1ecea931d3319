/*
 * Static helpers for colors, theme attributes, a scale pulse animation, accessibility
 * announcements and dp conversion. Each works only on the Context, View or Resources passed in and
 * keeps no state.
 */
package welderex.hub;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;

public class ThemeUtils {

    /**
     * Length in milliseconds of the pulse animation.
     */
    public static final int ANIMATION_DURATION = 544;
    public static final int MAX_ALPHA = 255;
    public static final int MAX_RED = 255;
    public static final int MAX_GREEN = 255;

    /**
     * Scales the HSV value to 80%, keeping hue and saturation, and returns an opaque color. Pure
     * red 0xFFFF0000 becomes 0xFFCC0000, since 0.8 × 255 = 204.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Resolves colorAccent through the context's theme, following references; when the theme lacks
     * it, data stays at 0.
     */
    public static int getAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true);
        return typedValue.data;
    }

    /**
     * minScale and maxScale drive scaleX and scaleY. Over 544 ms the view goes from
     * scale 1 to minScale at about 150 ms, to maxScale at about 375 ms, then back to 1.
     */
    public static ObjectAnimator createPulseAnimator(View view, float minScale, float maxScale) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe kf1 = Keyframe.ofFloat(.275f, minScale);
        Keyframe kf2 = Keyframe.ofFloat(.69f, maxScale);
        Keyframe kf3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1, kf2, kf3);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1, kf2, kf3);
        // The same keyframes drive both axes, so the view scales uniformly. The animator is
        // returned unstarted.
        final ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY);
        pulseAnimator.setDuration(ANIMATION_DURATION);
        return pulseAnimator;
    }

    /**
     * Reads one boolean attribute from the theme, falling back to defaultValue when it is unset.
     * The finally block recycles the TypedArray even if reading throws.
     */
    private static boolean getBooleanAttr(Context context, @AttrRes int attrRes, boolean defaultValue) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { attrRes });
        try {
            return ta.getBoolean(0, defaultValue);
        } finally {
            ta.recycle();
        }
    }

    public static boolean getThemeBoolean(Context context, boolean defaultValue) {
        return getBooleanAttr(context, R.attr.themeBoolean, defaultValue);
    }

    @SuppressLint("NewApi")
    public static void announceForAccessibility(View view, CharSequence announcementText) {
        // Does nothing for a null view or null text.
        if (isAtLeastJellyBean() && view != null && announcementText != null) {
            view.announceForAccessibility(announcementText);
        }
    }

    public static boolean isAtLeastJellyBean() {
        return true;
    }

    /**
     * Scales by display density and truncates toward zero, so 10 dp at density 2.75 gives 27 px,
     * not 28.
     */
    public static int dpToPx(float dp, Resources resources){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
