package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 2130968717;
        public static final int cardCornerRadius = 2130968718;
        public static final int cardElevation = 2130968719;
        public static final int cardMaxElevation = 2130968721;
        public static final int cardPreventCornerOverlap = 2130968722;
        public static final int cardUseCompatPadding = 2130968723;
        public static final int cardViewStyle = 2130968724;
        public static final int contentPadding = 2130968824;
        public static final int contentPaddingBottom = 2130968825;
        public static final int contentPaddingLeft = 2130968826;
        public static final int contentPaddingRight = 2130968827;
        public static final int contentPaddingTop = 2130968828;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099738;
        public static final int cardview_light_background = 2131099739;
        public static final int cardview_shadow_end_color = 2131099740;
        public static final int cardview_shadow_start_color = 2131099741;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165281;
        public static final int cardview_default_elevation = 2131165282;
        public static final int cardview_default_radius = 2131165283;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2132017169;
        public static final int CardView = 2132017406;
        public static final int CardView_Dark = 2132017407;
        public static final int CardView_Light = 2132017408;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView = {16843071, 16843072, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828};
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

        private styleable() {
        }
    }
}
