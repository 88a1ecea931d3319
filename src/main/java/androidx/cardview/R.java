package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130968763;
        public static final int cardCornerRadius = 2130968764;
        public static final int cardElevation = 2130968765;
        public static final int cardMaxElevation = 2130968767;
        public static final int cardPreventCornerOverlap = 2130968768;
        public static final int cardUseCompatPadding = 2130968769;
        public static final int cardViewStyle = 2130968770;
        public static final int contentPadding = 2130968949;
        public static final int contentPaddingBottom = 2130968950;
        public static final int contentPaddingLeft = 2130968952;
        public static final int contentPaddingRight = 2130968953;
        public static final int contentPaddingTop = 2130968955;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099853;
        public static final int cardview_light_background = 2131099854;
        public static final int cardview_shadow_end_color = 2131099855;
        public static final int cardview_shadow_start_color = 2131099856;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165272;
        public static final int cardview_default_elevation = 2131165273;
        public static final int cardview_default_radius = 2131165274;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 2131951644;
        public static final int CardView = 2131951924;
        public static final int CardView_Dark = 2131951925;
        public static final int CardView_Light = 2131951926;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CardView = new int[]{16843071, 16843072, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768, 2130968769, 2130968949, 2130968950, 2130968952, 2130968953, 2130968955};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
