package com.yandex.mapkit;

public final class R {

    public static final class attr {

        public static final int font = 2130969059;
        public static final int fontProviderAuthority = 2130969061;
        public static final int fontProviderCerts = 2130969062;
        public static final int fontProviderFetchStrategy = 2130969063;
        public static final int fontProviderFetchTimeout = 2130969064;
        public static final int fontProviderPackage = 2130969065;
        public static final int fontProviderQuery = 2130969066;
        public static final int fontStyle = 2130969067;
        public static final int fontWeight = 2130969069;
        public static final int movable = 2130969385;
        public static final int noninteractive = 2130969393;
        public static final int renderDebug = 2130969452;
        public static final int vulkanEnabled = 2130969666;

    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;

    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099973;
        public static final int notification_icon_bg_color = 2131099974;
        public static final int ripple_material_light = 2131100010;
        public static final int secondary_text_default_material_light = 2131100012;

    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165307;
        public static final int compat_button_inset_vertical_material = 2131165308;
        public static final int compat_button_padding_horizontal_material = 2131165309;
        public static final int compat_button_padding_vertical_material = 2131165310;
        public static final int compat_control_corner_material = 2131165311;
        public static final int notification_action_icon_size = 2131165605;
        public static final int notification_action_text_size = 2131165606;
        public static final int notification_big_circle_margin = 2131165607;
        public static final int notification_content_margin_start = 2131165608;
        public static final int notification_large_icon_height = 2131165609;
        public static final int notification_large_icon_width = 2131165610;
        public static final int notification_main_column_padding_top = 2131165611;
        public static final int notification_media_narrow_margin = 2131165612;
        public static final int notification_right_icon_size = 2131165613;
        public static final int notification_right_side_padding_top = 2131165614;
        public static final int notification_small_icon_background_padding = 2131165615;
        public static final int notification_small_icon_size_as_large = 2131165616;
        public static final int notification_subtext_size = 2131165617;
        public static final int notification_top_pad = 2131165618;
        public static final int notification_top_pad_large_text = 2131165619;

    }

    public static final class drawable {

        public static final int notification_action_background = 2131231075;
        public static final int notification_bg = 2131231076;
        public static final int notification_bg_low = 2131231077;
        public static final int notification_bg_low_normal = 2131231078;
        public static final int notification_bg_low_pressed = 2131231079;
        public static final int notification_bg_normal = 2131231080;
        public static final int notification_bg_normal_pressed = 2131231081;
        public static final int notification_icon_background = 2131231082;
        public static final int notification_template_icon_bg = 2131231083;
        public static final int notification_template_icon_low_bg = 2131231084;
        public static final int notification_tile_bg = 2131231085;
        public static final int notify_panel_notification_icon_bg = 2131231086;
        public static final int yandex_logo_en = 2131231117;
        public static final int yandex_logo_en_white = 2131231118;
        public static final int yandex_logo_ru = 2131231119;
        public static final int yandex_logo_ru_white = 2131231120;

    }

    public static final class id {

        public static final int action_container = 2131361862;
        public static final int action_divider = 2131361864;
        public static final int action_image = 2131361866;
        public static final int action_text = 2131361876;
        public static final int actions = 2131361877;
        public static final int async = 2131361922;
        public static final int blocking = 2131361957;
        public static final int chronometer = 2131362082;
        public static final int forever = 2131362350;
        public static final int icon = 2131362411;
        public static final int icon_group = 2131362412;
        public static final int info = 2131362430;
        public static final int italic = 2131362439;
        public static final int line1 = 2131362467;
        public static final int line3 = 2131362468;
        public static final int normal = 2131362636;
        public static final int notification_background = 2131362637;
        public static final int notification_main_column = 2131362638;
        public static final int notification_main_column_container = 2131362639;
        public static final int right_icon = 2131362959;
        public static final int right_side = 2131362960;
        public static final int tag_transition_group = 2131363128;
        public static final int text = 2131363143;
        public static final int text2 = 2131363144;
        public static final int time = 2131363165;
        public static final int title = 2131363169;

    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131427350;

    }

    public static final class layout {

        public static final int notification_action = 2131558619;
        public static final int notification_action_tombstone = 2131558620;
        public static final int notification_template_custom_big = 2131558629;
        public static final int notification_template_icon_group = 2131558630;
        public static final int notification_template_part_chronometer = 2131558634;
        public static final int notification_template_part_time = 2131558635;

    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131887630;

    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131952162;
        public static final int TextAppearance_Compat_Notification_Info = 2131952163;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952165;
        public static final int TextAppearance_Compat_Notification_Time = 2131952168;
        public static final int TextAppearance_Compat_Notification_Title = 2131952170;
        public static final int Widget_Compat_NotificationActionContainer = 2131952418;
        public static final int Widget_Compat_NotificationActionText = 2131952419;

    }

    public static final class styleable {

        public static final int[] FontFamily = {2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969059, 2130969067, 2130969068, 2130969069, 2130969649};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] PlatformView = {2130969385, 2130969393, 2130969452, 2130969666};
        public static final int PlatformView_movable = 0;
        public static final int PlatformView_noninteractive = 1;
        public static final int PlatformView_renderDebug = 2;
        public static final int PlatformView_vulkanEnabled = 3;

    }

}
