/*
 * Resolves an array of colour resource ids into colour ints, keeping the array's order so each
 * value lines up with its position in a chart data set.
 */
package welderex.hub;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns colour resource ids into colour values for chart data sets.
 */
public class ColorHelper {

    /**
     * One colour per resource id, in the same order.
     */
    public static List<Integer> createColors(Resources resources, int[] colorResIds) {
        List<Integer> colors = new ArrayList<>();
        // A null array gives an empty, modifiable list rather than null.
        if (colorResIds == null) {
            return colors;
        }
        for (int id : colorResIds) {
            colors.add(resources.getColor(id));
        }
        return colors;
    }
}
