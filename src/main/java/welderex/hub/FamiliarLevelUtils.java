/*
 * Maps a familiar level to the color, label and list title resources used to show it.
 */
package welderex.hub;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * Resources of the familiar levels 1 (new) to 4 (mastered); other values count as level 1.
 */
public class FamiliarLevelUtils {

    /**
     * Unlike the other two lookups, an unknown level such as 0 or 5 gets its own
     * familiar_color_null rather than level 1's color.
     */
    public static int getColorRes(int level) {
        switch (level) {
            case 2:
                return R.color.familiar_color_2;
            case 3:
                return R.color.familiar_color_3;
            case 4:
                return R.color.familiar_color_4;
            case 1:
                return R.color.familiar_color_1;
            default:
                return R.color.familiar_color_null;
        }
    }

    /**
     * Any value other than 2, 3 or 4, including 0 and negatives, gets the level 1 label;
     * getTitleRes falls back the same way.
     */
    public static int getNameRes(int level) {
        switch (level) {
            case 2:
                return R.string.familiar_level_2;
            case 3:
                return R.string.familiar_level_3;
            case 4:
                return R.string.familiar_level_4;
            default:
                return R.string.familiar_level_1;
        }
    }

    /** The title of the list of words at this level. */
    public static int getTitleRes(int level) {
        switch (level) {
            case 2:
                return R.string.familiar_title_2;
            case 3:
                return R.string.familiar_title_3;
            case 4:
                return R.string.familiar_title_4;
            default:
                return R.string.familiar_title_1;
        }
    }
}
