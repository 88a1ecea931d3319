/*
 * Re-exports the generated R.styleable attribute arrays in two nested holder classes, so custom
 * views read them from one place. None of the three classes can be instantiated.
 */
package welderex.hub;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

/**
 * 自定义控件读取的属性组（declare-styleable）。
 */
public final class StyleableResources {

    private StyleableResources() {
    }

    /** 设置项控件（ViewSettingItemSimple / ViewSettingItemComplex） */
    public static final class StyleableAttrs {

        public static final int[] SettingItem = R.styleable.SettingItem;

        private StyleableAttrs() {
        }
    }

    /** 学习页的环形进度条（CircularProgressBar） */
    public static final class styleable {

        public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;

        private styleable() {
        }
    }
}
