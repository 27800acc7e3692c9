/*
 * Maps each dimension resource name to the integer ID that code hands to Resources calls such as
 * getDimension or getDimensionPixelSize, which return the size for the current display. Every
 * value shares the 0x7f07 high half, with 0x7f for the app package, 0x07 for this resource type
 * and the entry index in the low 16 bits. Like the other resource ID classes, the fields are
 * compile-time constants that are copied into the classes reading them.
 */
package com.talviren.yunjoy;

/**
 * Fields are ordered by name while the entry indexes jump around:
 * abc_action_bar_content_inset_material is 0x7f070028 and the next field is 0x7f070026, so an ID
 * cannot be inferred from a field's position.
 */
public final class R$dimen {
    public static final int abc_action_bar_content_inset_material = 0x7f070028;
    public static final int abc_action_bar_default_height_material = 0x7f070026;
    public static final int abc_action_bar_default_padding_material = 0x7f070027;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07002b;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f070029;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07002a;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07002f;
    public static final int abc_action_bar_progress_bar_size = 0x7f070005;
    public static final int abc_action_bar_stacked_max_height = 0x7f070004;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070003;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07002d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07002c;
    public static final int abc_action_button_min_height_material = 0x7f070032;
    public static final int abc_action_button_min_width_material = 0x7f070031;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070030;
    public static final int abc_alert_dialog_button_bar_height = 0x7f07001d;
    public static final int abc_button_inset_horizontal_material = 0x7f070011;
    public static final int abc_button_inset_vertical_material = 0x7f070010;
    public static final int abc_button_padding_horizontal_material = 0x7f070013;
    public static final int abc_button_padding_vertical_material = 0x7f070012;
    /**
     * abc_config_prefDialogWidth, disabled_alpha_material_dark and disabled_alpha_material_light
     * hold entry indexes 0x02, 0x01 and 0x00, the lowest in this class.
     */
    public static final int abc_config_prefDialogWidth = 0x7f070002;
    public static final int abc_control_corner_material = 0x7f070016;
    public static final int abc_control_inset_material = 0x7f070014;
    public static final int abc_control_padding_material = 0x7f070015;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f07001e;
    public static final int abc_dialog_min_width_major = 0x7f07001f;
    public static final int abc_dialog_min_width_minor = 0x7f070020;
    public static final int abc_dialog_padding_material = 0x7f07001b;
    public static final int abc_dialog_padding_top_material = 0x7f07001c;
    public static final int abc_disabled_alpha_material_dark = 0x7f070044;
    public static final int abc_disabled_alpha_material_light = 0x7f070043;
    public static final int abc_dropdownitem_icon_width = 0x7f07000b;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070009;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07000a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070019;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070017;
    public static final int abc_edit_text_inset_top_material = 0x7f070018;
    public static final int abc_floating_window_z = 0x7f070042;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07002e;
    public static final int abc_panel_menu_list_width = 0x7f070006;
    public static final int abc_search_view_preferred_width = 0x7f070008;
    public static final int abc_search_view_text_min_width = 0x7f070007;
    public static final int abc_switch_padding = 0x7f07001a;
    public static final int abc_text_size_body_1_material = 0x7f07003c;
    public static final int abc_text_size_body_2_material = 0x7f07003b;
    public static final int abc_text_size_button_material = 0x7f07003e;
    public static final int abc_text_size_caption_material = 0x7f07003d;
    public static final int abc_text_size_display_1_material = 0x7f070036;
    public static final int abc_text_size_display_2_material = 0x7f070035;
    public static final int abc_text_size_display_3_material = 0x7f070034;
    public static final int abc_text_size_display_4_material = 0x7f070033;
    public static final int abc_text_size_headline_material = 0x7f070037;
    public static final int abc_text_size_large_material = 0x7f07003f;
    public static final int abc_text_size_medium_material = 0x7f070040;
    public static final int abc_text_size_menu_material = 0x7f07003a;
    public static final int abc_text_size_small_material = 0x7f070041;
    public static final int abc_text_size_subhead_material = 0x7f070039;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070025;
    public static final int abc_text_size_title_material = 0x7f070038;
    public static final int abc_text_size_title_material_toolbar = 0x7f070024;
    public static final int activity_horizontal_margin = 0x7f070045;
    public static final int activity_vertical_margin = 0x7f070046;
    public static final int cardview_compat_inset_shadow = 0x7f070049;
    public static final int cardview_default_elevation = 0x7f070048;
    public static final int cardview_default_radius = 0x7f070047;
    /**
     * The dialog_fixed_ sizes are four separate IDs, 0x0c to 0x0f, split by width or height and by
     * major or minor; none is derived from another, so code has to name the exact one it needs.
     */
    public static final int dialog_fixed_height_major = 0x7f07000e;
    public static final int dialog_fixed_height_minor = 0x7f07000f;
    public static final int dialog_fixed_width_major = 0x7f07000c;
    public static final int dialog_fixed_width_minor = 0x7f07000d;
    public static final int disabled_alpha_material_dark = 0x7f070001;
    public static final int disabled_alpha_material_light = 0x7f070000;
    /**
     * This divider is a dimension, 0x7f070060, unrelated to the colour R$color.divider at
     * 0x7f06004e.
     */
    public static final int divider = 0x7f070060;
    /**
     * Fields named after numbers are IDs, not sizes: eight is 0x7f070056, not 8, and the length it
     * stands for, with its unit, is only known after a Resources lookup.
     */
    public static final int eight = 0x7f070056;
    public static final int five = 0x7f070055;
    public static final int forty = 0x7f07005a;
    public static final int forty_eight = 0x7f07005c;
    public static final int forty_two = 0x7f07005b;
    public static final int fourteen = 0x7f07004f;
    /**
     * Left/right and top/bottom header padding are separate entries, 0x4d and 0x4e, so each is
     * looked up on its own.
     */
    public static final int header_footer_left_right_padding = 0x7f07004d;
    public static final int header_footer_top_bottom_padding = 0x7f07004e;
    public static final int header_height = 0x7f070062;
    public static final int history_run_padding = 0x7f07005f;
    public static final int indicator_corner_radius = 0x7f07004b;
    public static final int indicator_internal_padding = 0x7f07004c;
    public static final int indicator_right_padding = 0x7f07004a;
    /**
     * mine_round_image_height (0x5e) and mine_round_image_width (0x5d) are separate entries, so
     * changing the resource behind one leaves the other as it was.
     */
    public static final int mine_round_image_height = 0x7f07005e;
    public static final int mine_round_image_width = 0x7f07005d;
    public static final int notification_large_icon_height = 0x7f070022;
    public static final int notification_large_icon_width = 0x7f070021;
    public static final int notification_subtext_size = 0x7f070023;
    public static final int popup_divider = 0x7f070061;
    /**
     * The number-word fields do not follow numeric order by ID: twelve is 0x50 and seventeen 0x51,
     * while sixteen is 0x58.
     */
    public static final int seventeen = 0x7f070051;
    public static final int sixteen = 0x7f070058;
    public static final int ten = 0x7f070057;
    public static final int three = 0x7f070054;
    public static final int twelve = 0x7f070050;
    public static final int twenty = 0x7f070059;
    public static final int twenty_six = 0x7f070052;
    public static final int twenty_two = 0x7f070053;
}
