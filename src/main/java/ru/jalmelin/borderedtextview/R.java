package ru.jalmelin.borderedtextview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int btv_backgroundColor = 0x7f04006b;
        public static final int btv_borderColor = 0x7f04006c;
        public static final int btv_borderPadding = 0x7f04006d;
        public static final int btv_borderPaddingBottom = 0x7f04006e;
        public static final int btv_borderPaddingLeft = 0x7f04006f;
        public static final int btv_borderPaddingRight = 0x7f040070;
        public static final int btv_borderPaddingTop = 0x7f040071;
        public static final int btv_borderRadius = 0x7f040072;
        public static final int btv_borderWidth = 0x7f040073;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int BorderedTextView_btv_backgroundColor = 0;
        public static final int BorderedTextView_btv_borderColor = 1;
        public static final int BorderedTextView_btv_borderPadding = 2;
        public static final int BorderedTextView_btv_borderPaddingBottom = 3;
        public static final int BorderedTextView_btv_borderPaddingLeft = 4;
        public static final int BorderedTextView_btv_borderPaddingRight = 5;
        public static final int BorderedTextView_btv_borderPaddingTop = 6;
        public static final int BorderedTextView_btv_borderRadius = 7;
        public static final int BorderedTextView_btv_borderWidth = 8;
        public static final int[] BorderedTextView = {
            0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072,
            0x7f040073
        };

        private styleable() {
        }
    }
}
