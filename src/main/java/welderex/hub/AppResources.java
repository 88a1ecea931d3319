/*
 * Groups fixed int resource identifiers by kind into nested holder classes, none of which can be
 * instantiated.
 */
package welderex.hub;

/**
 * 工程资源类定义
 *
 */
public final class AppResources {
    private AppResources(){
        // 工具类不允许实例化
    }

    /**
     * Each constant is a static final int literal, so code compiled against it inlines the value
     * and must be rebuilt if a value changes.
     */
    public static final class ColorRes {
        public static final int primaryColor = 2131099876;
        public static final int accentColor = 2131099877;

        private ColorRes() {
        }
    }

    public static final class IconRes {
        public static final int icon1 = 2131231286;
        public static final int icon2 = 2131231287;
        public static final int icon3 = 2131231288;
        public static final int icon4 = 2131231340;
        public static final int icon5 = 2131231341;

        private IconRes() {
        }
    }

    public static final class StyleRes {
        public static final int defaultStyle = 2132082690;

        private StyleRes() {
        }
    }

}
