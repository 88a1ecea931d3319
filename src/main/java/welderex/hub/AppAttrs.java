package welderex.hub;

/**
 * Styleable attributes the app's views read.
 */
final class AppAttrs {
    private AppAttrs() {
    }

    /**
     * The panel layout's attributes (kpswitch's KPSwitchPanelLayout); flagIndex is its
     * ignore_recommend_height.
     */
    static final class Panel {
        static final int[] attributes = cn.dreamtobe.kpswitch.R.styleable.KPSwitchPanelLayout;
        static final int flagIndex = cn.dreamtobe.kpswitch.R.styleable.KPSwitchPanelLayout_ignore_recommend_height;

        private Panel() {
        }
    }
}
