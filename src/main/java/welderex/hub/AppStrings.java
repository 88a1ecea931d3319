/*
 * Gathers Android string resource ids into static constants grouped by use, so callers refer to a
 * group instead of the generated R class. The outer class and the nested class are both
 * non-instantiable holders that carry no state.
 */
package welderex.hub;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * 按用途分组的字符串资源 id。
 */
public final class AppStrings {

    /**
     * Private constructor: the outer class only namespaces the groups.
     */
    private AppStrings() {
    }

    /**
     * 相对时间（TimeUtils.formatTimeAgo）与各项使用次数超限的默认提示（SettingsStore）。
     */
    public static final class TimeStrings {

        /**
         * The unit strings run from just now up to years and are used together with time_ago to
         * build a relative time.
         */
        public static final int time_just_now = R.string.time_just_now;
        public static final int time_minutes = R.string.time_minutes;
        public static final int time_hours = R.string.time_hours;
        public static final int time_days = R.string.time_days;
        public static final int time_months = R.string.time_months;
        public static final int time_years = R.string.time_years;
        public static final int time_ago = R.string.time_ago;

        /**
         * These are default over-limit messages, one for each counted feature, so each usage limit
         * has its own fallback text.
         */
        public static final int limit_dict_tip = R.string.limit_dict_tip;
        public static final int limit_audio_tip = R.string.limit_audio_tip;
        public static final int limit_view_tip = R.string.limit_view_tip;
        public static final int limit_bishun_tip = R.string.limit_bishun_tip;
        public static final int limit_pkgdl_tip = R.string.limit_pkgdl_tip;
        public static final int limit_robot_zuci_tip = R.string.limit_robot_zuci_tip;
        public static final int limit_robot_fanjian_tip = R.string.limit_robot_fanjian_tip;

        /**
         * Not instantiable; only the int constants are used.
         */
        private TimeStrings() {
        }
    }
}
