/*
 * Converts dp to pixels by multiplying by the display density of the given Context's resources.
 */
package welderex.hub;

import android.content.Context;

/**
 * dp 与像素的换算（按 Context 的屏幕密度）。
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp 转像素，四舍五入取整。
     */
    public static int dpToPx(Context context, float dp) {
        // Math.round rounds halves up; example: 10 dp at density 1.5 gives 15, and 0.5 dp at
        // density 1 gives 1.
        return Math.round(dp * density(context));
    }

    /**
     * dp 转像素，不取整。
     */
    public static float dip2px(Context context, float dp) {
        return dp * density(context);
    }
}
