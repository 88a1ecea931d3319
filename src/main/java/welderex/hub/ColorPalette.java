/*
 * Supplies the review pie's four slice colours as resource ids, in the int array form that
 * ColorHelper.createColors accepts.
 */
package welderex.hub;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * Colour resources used by the charts.
 */
public class ColorPalette {

    /**
     * The slice colours of the review pie, one per familiarity level 1 to 4, as colour resource ids.
     */
    public static int[] getPieColors() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls; index 0 is level 1.
        return new int[]{
                R.color.familiar_color_1,
                R.color.familiar_color_2,
                R.color.familiar_color_3,
                R.color.familiar_color_4
        };
    }
}
