/*
 * Maps each color resource name to the integer resource ID that code passes to Resources or
 * Context lookups such as getColor, so each number is a handle and not an ARGB value. Every value
 * follows the Android 0xPPTTEEEE layout: 0x7f is the application package, 0x06 is the type byte
 * shared by every entry in this class, and the low 16 bits are the entry index. The fields are
 * compile-time constants, so a class that reads one has the number copied in when it is compiled,
 * and a change here reaches only callers that are rebuilt.
 */
package com.talviren.yunjoy;

/**
 * Fields are listed in ASCII name order, with capitalised names first, but their IDs are not in
 * that order, so a neighbour's value says nothing about an entry's own; for example Black is
 * 0x7f06003f while the next field, Blue, is the smaller 0x7f06003c.
 */
public final class R$color {
    /**
     * Worked split of one value: 0x7f06003f is package 0x7f, type 0x06 and entry 0x003f, which is
     * 63 decimal.
     */
    public static final int Black = 0x7f06003f;
    public static final int Blue = 0x7f06003c;
    public static final int Card_background = 0x7f06003e;
    public static final int Gray = 0x7f060042;
    public static final int Green = 0x7f060039;
    /**
     * The Light_ family takes consecutive entries 0x66 to 0x6c in the order Red, Orange, Yellow,
     * Green, Blue, Indigo, Purple, which is not the alphabetical order used for the listing.
     */
    public static final int Light_Blue = 0x7f06006a;
    public static final int Light_Green = 0x7f060069;
    public static final int Light_Indigo = 0x7f06006b;
    public static final int Light_Orange = 0x7f060067;
    public static final int Light_Purple = 0x7f06006c;
    public static final int Light_Red = 0x7f060066;
    public static final int Light_Yellow = 0x7f060068;
    public static final int Orange = 0x7f060038;
    public static final int Pick = 0x7f06003b;
    public static final int Screen_background = 0x7f06003d;
    public static final int White = 0x7f060040;
    /**
     * Many abc_ and material entries come as _dark and _light twins with separate IDs, such as
     * background_material_dark 0x7f060004 and background_material_light 0x7f060005; no constant
     * here switches between them, so code that depends on the theme has to name the matching twin
     * itself.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06006d;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06006e;
    public static final int abc_input_method_navigation_guard = 0x7f060003;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06006f;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060070;
    public static final int abc_primary_text_material_dark = 0x7f060071;
    public static final int abc_primary_text_material_light = 0x7f060072;
    public static final int abc_search_url_text = 0x7f060073;
    /**
     * abc_search_url_text_normal holds entry 0x0000, the lowest index among these colors.
     */
    public static final int abc_search_url_text_normal = 0x7f060000;
    public static final int abc_search_url_text_pressed = 0x7f060002;
    public static final int abc_search_url_text_selected = 0x7f060001;
    public static final int abc_secondary_text_material_dark = 0x7f060074;
    public static final int abc_secondary_text_material_light = 0x7f060075;
    public static final int about_us_text_press_color = 0x7f060049;
    public static final int accent_material_dark = 0x7f06000f;
    public static final int accent_material_light = 0x7f06000e;
    public static final int album_actionbar = 0x7f060052;
    public static final int album_transparent_actionbar = 0x7f060053;
    public static final int background_floating_material_dark = 0x7f060006;
    public static final int background_floating_material_light = 0x7f060007;
    public static final int background_material_dark = 0x7f060004;
    public static final int background_material_light = 0x7f060005;
    public static final int background_press_color = 0x7f06004d;
    public static final int black_to_green_selector = 0x7f060076;
    public static final int bright_foreground_disabled_material_dark = 0x7f060018;
    public static final int bright_foreground_disabled_material_light = 0x7f060019;
    public static final int bright_foreground_inverse_material_dark = 0x7f06001a;
    public static final int bright_foreground_inverse_material_light = 0x7f06001b;
    public static final int bright_foreground_material_dark = 0x7f060016;
    public static final int bright_foreground_material_light = 0x7f060017;
    public static final int button_material_dark = 0x7f060010;
    public static final int button_material_light = 0x7f060011;
    public static final int button_press_color = 0x7f060046;
    public static final int button_unenable_color = 0x7f06004a;
    public static final int cardview_dark_background = 0x7f060034;
    public static final int cardview_light_background = 0x7f060033;
    public static final int cardview_shadow_end_color = 0x7f060036;
    public static final int cardview_shadow_start_color = 0x7f060035;
    public static final int control_equip_text_color = 0x7f06004b;
    public static final int dim_foreground_disabled_material_dark = 0x7f06001e;
    public static final int dim_foreground_disabled_material_light = 0x7f06001f;
    public static final int dim_foreground_material_dark = 0x7f06001c;
    public static final int dim_foreground_material_light = 0x7f06001d;
    /**
     * divider here is a colour ID, 0x7f06004e; R$dimen has its own divider with the different
     * value 0x7f070060 because the type byte differs, so the two fields cannot stand in for each
     * other even though their names match.
     */
    public static final int divider = 0x7f06004e;
    public static final int divider_black = 0x7f06004f;
    public static final int edit_hint_color = 0x7f060047;
    public static final int edit_text_color = 0x7f060048;
    /**
     * Each clock group (four, eight, twelve, sixteen, twety, twety_four) has sky, cloud and moon
     * entries with consecutive indexes in that order; for example four_clock_sky, four_clock_cloud
     * and four_clock_moon are 0x54, 0x55 and 0x56, and eight_clock runs from 0x57 to 0x59.
     */
    public static final int eight_clock_cloud = 0x7f060058;
    public static final int eight_clock_moon = 0x7f060059;
    public static final int eight_clock_sky = 0x7f060057;
    public static final int four_clock_cloud = 0x7f060055;
    public static final int four_clock_moon = 0x7f060056;
    public static final int four_clock_sky = 0x7f060054;
    /**
     * half_White is a separate entry from White (0x7f060040), so changing the value behind one
     * leaves the other untouched.
     */
    public static final int half_White = 0x7f060041;
    public static final int highlighted_text_material_dark = 0x7f060022;
    public static final int highlighted_text_material_light = 0x7f060023;
    public static final int hint_foreground_material_dark = 0x7f060020;
    public static final int hint_foreground_material_light = 0x7f060021;
    public static final int link_text_material_dark = 0x7f060024;
    public static final int link_text_material_light = 0x7f060025;
    public static final int material_blue_grey_800 = 0x7f060030;
    public static final int material_blue_grey_900 = 0x7f060031;
    public static final int material_blue_grey_950 = 0x7f060032;
    public static final int material_deep_teal_200 = 0x7f06002e;
    public static final int material_deep_teal_500 = 0x7f06002f;
    public static final int mcv_text_date_dark = 0x7f060077;
    public static final int mcv_text_date_light = 0x7f060078;
    public static final int mine_edit_head_img_backgroud_color = 0x7f060043;
    public static final int mine_edit_head_img_divider_color = 0x7f060044;
    public static final int mine_edit_head_img_text_color = 0x7f060045;
    public static final int music_equip_text_color = 0x7f06004c;
    public static final int primary_dark_material_dark = 0x7f06000a;
    public static final int primary_dark_material_light = 0x7f06000b;
    public static final int primary_material_dark = 0x7f060008;
    public static final int primary_material_light = 0x7f060009;
    public static final int primary_text_default_material_dark = 0x7f060028;
    public static final int primary_text_default_material_light = 0x7f060026;
    public static final int primary_text_disabled_material_dark = 0x7f06002c;
    public static final int primary_text_disabled_material_light = 0x7f06002a;
    public static final int province_line_border = 0x7f060037;
    public static final int ptr_text_color = 0x7f060050;
    public static final int ripple_material_dark = 0x7f06000c;
    public static final int ripple_material_light = 0x7f06000d;
    public static final int rlt_press_color = 0x7f060051;
    public static final int run_view_color_green = 0x7f06003a;
    public static final int secondary_text_default_material_dark = 0x7f060029;
    public static final int secondary_text_default_material_light = 0x7f060027;
    public static final int secondary_text_disabled_material_dark = 0x7f06002d;
    public static final int secondary_text_disabled_material_light = 0x7f06002b;
    public static final int sixteen_clock_cloud = 0x7f06005e;
    public static final int sixteen_clock_moon = 0x7f06005f;
    public static final int sixteen_clock_sky = 0x7f06005d;
    public static final int switch_thumb_disabled_material_dark = 0x7f060014;
    public static final int switch_thumb_disabled_material_light = 0x7f060015;
    public static final int switch_thumb_material_dark = 0x7f060079;
    public static final int switch_thumb_material_light = 0x7f06007a;
    public static final int switch_thumb_normal_material_dark = 0x7f060012;
    public static final int switch_thumb_normal_material_light = 0x7f060013;
    /**
     * top_category_scroll_text_color_day holds the largest entry index in this class, 0x007b,
     * which is 123 decimal.
     */
    public static final int top_category_scroll_text_color_day = 0x7f06007b;
    public static final int twelve_clock_cloud = 0x7f06005b;
    public static final int twelve_clock_moon = 0x7f06005c;
    public static final int twelve_clock_sky = 0x7f06005a;
    public static final int twety_clock_cloud = 0x7f060061;
    public static final int twety_clock_moon = 0x7f060062;
    public static final int twety_clock_sky = 0x7f060060;
    public static final int twety_four_clock_cloud = 0x7f060064;
    public static final int twety_four_clock_moon = 0x7f060065;
    public static final int twety_four_clock_sky = 0x7f060063;
}
