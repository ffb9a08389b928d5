package com.brirotix.modules;

public final class R {
    public static final class color {
        public static final int ColorBlack = 0x7f060000;
        public static final int ColorDarkGreyText = 0x7f060001;
        public static final int ColorExtraLightGrey = 0x7f060002;
        public static final int ColorGrey = 0x7f060003;
        public static final int ColorGreyDisable = 0x7f060004;
        public static final int ColorGreyLight = 0x7f060005;
        public static final int ColorGreyTopBar = 0x7f060006;
        public static final int ColorLightGrey = 0x7f060007;
        public static final int ColorMidGrey = 0x7f060008;
        public static final int ColorOrange = 0x7f060009;
        public static final int ColorRed = 0x7f06000a;
        public static final int ColorWhite = 0x7f06000b;
        public static final int action_bar = 0x7f060026;
        public static final int amber = 0x7f06002b;
        public static final int apptheme_color = 0x7f06002c;
        public static final int blackColor = 0x7f060031;
        public static final int black_font = 0x7f060032;
        public static final int blue = 0x7f060033;
        public static final int blueGrey = 0x7f060034;
        public static final int brown = 0x7f06003b;
        public static final int button_grey_text = 0x7f06003c;
        public static final int content_block_grey_font = 0x7f060043;
        public static final int content_block_orange_font = 0x7f060044;
        public static final int counter_text_bg = 0x7f060045;
        public static final int counter_text_color = 0x7f060046;
        public static final int cyan = 0x7f060048;
        public static final int deepOrange = 0x7f060049;
        public static final int deepPurple = 0x7f06004a;
        public static final int drak_grey = 0x7f06005c;
        public static final int former_field_color = 0x7f060061;
        public static final int former_header_background = 0x7f060062;
        public static final int former_label_color = 0x7f060063;
        public static final int former_section_background = 0x7f060064;
        public static final int former_tint_color = 0x7f060065;
        public static final int green = 0x7f060066;
        public static final int grey = 0x7f060067;
        public static final int group_table_view_background = 0x7f060069;
        public static final int indigo = 0x7f06006c;
        public static final int kashing_alabaster = 0x7f06006d;
        public static final int kashing_athens_grey = 0x7f06006e;
        public static final int kashing_bahama_blue = 0x7f06006f;
        public static final int kashing_black_haze = 0x7f060070;
        public static final int kashing_cola = 0x7f060071;
        public static final int kashing_crayon_orange = 0x7f060072;
        public static final int kashing_floating_transparent = 0x7f060073;
        public static final int kashing_gull_grey = 0x7f060074;
        public static final int kashing_hit_grey = 0x7f060075;
        public static final int kashing_jordi_blue = 0x7f060076;
        public static final int kashing_judge_gray = 0x7f060077;
        public static final int kashing_keppel = 0x7f060078;
        public static final int kashing_light_blue = 0x7f060079;
        public static final int kashing_mercury_grey = 0x7f06007a;
        public static final int kashing_mercury_grey1 = 0x7f06007b;
        public static final int kashing_mint = 0x7f06007c;
        public static final int kashing_pale_goldenrod = 0x7f06007d;
        public static final int kashing_patterns_blue = 0x7f06007e;
        public static final int kashing_raven_gray = 0x7f06007f;
        public static final int kashing_safety_orange = 0x7f060080;
        public static final int kashing_sirocco = 0x7f060081;
        public static final int kashing_transparent = 0x7f060082;
        public static final int kashing_wattle = 0x7f060083;
        public static final int lightBlue = 0x7f060084;
        public static final int lightGreen = 0x7f060085;
        public static final int lime = 0x7f060086;
        public static final int list_background = 0x7f060087;
        public static final int list_background_pressed = 0x7f060088;
        public static final int list_divider = 0x7f060089;
        public static final int list_item_title = 0x7f06008a;
        public static final int map_border_banner_grey = 0x7f06008b;
        public static final int off_white = 0x7f0600bd;
        public static final int orange = 0x7f0600be;
        public static final int pink = 0x7f0600bf;
        public static final int purple = 0x7f0600c8;
        public static final int readOnlyText = 0x7f0600c9;
        public static final int red = 0x7f0600ca;
        public static final int teal = 0x7f0600d8;
        public static final int transparent = 0x7f0600db;
        public static final int transparent_mb = 0x7f0600dc;
        public static final int white = 0x7f0600dd;
        public static final int whiteColor = 0x7f0600de;
        public static final int yellow = 0x7f0600df;
    }
    public static final class id {
        public static final int editable_title_container_view = 0x7f090080;
        public static final int tv_editable_title = 0x7f09019a;
    }
    public static final class layout {
        public static final int explorer_action = 0x7f0c0044;
    }
    public static final class string {
        public static final int app_name = 0x7f100029;
    }
}
