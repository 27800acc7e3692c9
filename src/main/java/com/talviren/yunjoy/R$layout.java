/*
 * Maps each layout resource name to the integer ID handed to calls such as Activity.setContentView
 * or LayoutInflater.inflate, which build the view tree that the layout describes. Every value
 * shares the 0x7f03 high half, with 0x7f for the app package and 0x03 for layouts. Here, unlike
 * the color and dimen classes, the entry indexes rise by one in the same order as the names, from
 * 0x0000 to 0x009b. The fields are compile-time constants, so any class that reads them keeps the
 * number it was compiled with.
 */
package com.talviren.yunjoy;

/**
 * Code should refer to these fields by name; a literal copied from here, such as 0x7f030033 for
 * activity_main, stays fixed even if the field's value later changes.
 */
public final class R$layout {
    /**
     * The abc_ entries take the first indexes, 0x0000 to 0x0018, ahead of every other layout in
     * this class.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_material = 0x7f030009;
    public static final int abc_dialog_title_material = 0x7f03000a;
    public static final int abc_expanded_menu_layout = 0x7f03000b;
    public static final int abc_list_menu_item_checkbox = 0x7f03000c;
    public static final int abc_list_menu_item_icon = 0x7f03000d;
    public static final int abc_list_menu_item_layout = 0x7f03000e;
    public static final int abc_list_menu_item_radio = 0x7f03000f;
    public static final int abc_popup_menu_item_layout = 0x7f030010;
    public static final int abc_screen_content_include = 0x7f030011;
    public static final int abc_screen_simple = 0x7f030012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
    public static final int abc_screen_toolbar = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_select_dialog_material = 0x7f030017;
    public static final int abc_simple_dropdown_hint = 0x7f030018;
    public static final int actionbar_layout = 0x7f030019;
    /**
     * activity_ layouts run from 0x1a to 0x40; which screen inflates each one is decided by the
     * code that passes the ID, not by anything stored here.
     */
    public static final int activity_about_us = 0x7f03001a;
    public static final int activity_account_security = 0x7f03001b;
    public static final int activity_add_alarmclock = 0x7f03001c;
    public static final int activity_advicerename = 0x7f03001d;
    public static final int activity_alarmclock = 0x7f03001e;
    public static final int activity_album_list = 0x7f03001f;
    public static final int activity_bind_new_phone_number = 0x7f030020;
    public static final int activity_bluetoothmusic = 0x7f030021;
    public static final int activity_change_phone_number = 0x7f030022;
    public static final int activity_classify = 0x7f030023;
    public static final int activity_discover = 0x7f030024;
    public static final int activity_discoverdetail = 0x7f030025;
    public static final int activity_edit_detail = 0x7f030026;
    public static final int activity_edit_password = 0x7f030027;
    public static final int activity_edit_personal_message = 0x7f030028;
    public static final int activity_editaddress = 0x7f030029;
    public static final int activity_editphoto = 0x7f03002a;
    public static final int activity_feedback = 0x7f03002b;
    public static final int activity_finish_run = 0x7f03002c;
    public static final int activity_fm = 0x7f03002d;
    public static final int activity_guide = 0x7f03002e;
    public static final int activity_history_run = 0x7f03002f;
    public static final int activity_html5 = 0x7f030030;
    public static final int activity_light = 0x7f030031;
    public static final int activity_login = 0x7f030032;
    /**
     * Worked split: 0x7f030033 is package 0x7f, type 0x03 and entry 0x0033, which is 51 decimal.
     */
    public static final int activity_main = 0x7f030033;
    public static final int activity_medal = 0x7f030034;
    public static final int activity_mine = 0x7f030035;
    public static final int activity_moreclassify = 0x7f030036;
    public static final int activity_music = 0x7f030037;
    public static final int activity_play = 0x7f030038;
    public static final int activity_recommend_music = 0x7f030039;
    public static final int activity_regist = 0x7f03003a;
    public static final int activity_run = 0x7f03003b;
    public static final int activity_smart = 0x7f03003c;
    public static final int activity_start_page = 0x7f03003d;
    public static final int activity_startrun = 0x7f03003e;
    public static final int activity_statistical_set = 0x7f03003f;
    public static final int activity_target_set = 0x7f030040;
    public static final int app_download_notification = 0x7f030041;
    public static final int color_picker = 0x7f030042;
    /**
     * dialog_ layouts span 0x43 to 0x50 and are ordinary layout IDs, so whatever shows them as a
     * dialog does so in its own code.
     */
    public static final int dialog_add_online_music = 0x7f030043;
    public static final int dialog_delete_music = 0x7f030044;
    public static final int dialog_edit_birth = 0x7f030045;
    public static final int dialog_edit_gender = 0x7f030046;
    public static final int dialog_edit_hight = 0x7f030047;
    public static final int dialog_edit_nick_name = 0x7f030048;
    public static final int dialog_edit_weight = 0x7f030049;
    public static final int dialog_layout_equipment_air_select = 0x7f03004a;
    public static final int dialog_level_desc = 0x7f03004b;
    public static final int dialog_logout = 0x7f03004c;
    public static final int dialog_run_tips = 0x7f03004d;
    public static final int dialog_switch_language = 0x7f03004e;
    public static final int dialog_update_version = 0x7f03004f;
    public static final int dialog_use_time = 0x7f030050;
    /**
     * The three divider_ layouts are distinct from the divider colour and dimension resources,
     * which share the word but have other types and IDs.
     */
    public static final int divider_horizontal_fill_view = 0x7f030051;
    public static final int divider_vertical_fill_view = 0x7f030052;
    public static final int divider_vertical_margin_left_view = 0x7f030053;
    /**
     * fragment_ layouts occupy 0x54 to 0x5c; the ID alone does not say which fragment class
     * inflates it.
     */
    public static final int fragment_chart = 0x7f030054;
    public static final int fragment_classify = 0x7f030055;
    public static final int fragment_control = 0x7f030056;
    public static final int fragment_local_music = 0x7f030057;
    public static final int fragment_medal = 0x7f030058;
    public static final int fragment_online_music = 0x7f030059;
    public static final int fragment_result = 0x7f03005a;
    public static final int fragment_start_run = 0x7f03005b;
    public static final int fragment_steppauge = 0x7f03005c;
    public static final int increment_popup_dialog = 0x7f03005d;
    public static final int intelligent_control_child_view = 0x7f03005e;
    /**
     * item_ layouts run from 0x5f to 0x7b; item_album_list_head_view (0x62) and
     * item_album_list_headview (0x63) are different entries despite their near-identical names, so
     * using the wrong field inflates a different layout.
     */
    public static final int item_alarm_recyle_view = 0x7f03005f;
    public static final int item_alarm_type_list_view = 0x7f030060;
    public static final int item_alarmclock_list = 0x7f030061;
    public static final int item_album_list_head_view = 0x7f030062;
    public static final int item_album_list_headview = 0x7f030063;
    public static final int item_album_list_listview = 0x7f030064;
    public static final int item_bluetooth_music_list = 0x7f030065;
    /**
     * item_custom_cyclewheel, item_cyclewheel and item_cyclewheel_custom are likewise three
     * separate layouts, with entries 0x66, 0x67 and 0x68.
     */
    public static final int item_custom_cyclewheel = 0x7f030066;
    public static final int item_cyclewheel = 0x7f030067;
    public static final int item_cyclewheel_custom = 0x7f030068;
    public static final int item_discover_push = 0x7f030069;
    public static final int item_history_run = 0x7f03006a;
    public static final int item_layout_equipment_select = 0x7f03006b;
    public static final int item_local_music_list = 0x7f03006c;
    public static final int item_music_sound_select = 0x7f03006d;
    public static final int item_online_music_classify_gridview = 0x7f03006e;
    public static final int item_online_music_classify_view = 0x7f03006f;
    public static final int item_online_music_gridview = 0x7f030070;
    public static final int item_online_music_list = 0x7f030071;
    public static final int item_online_music_list_headview = 0x7f030072;
    public static final int item_online_music_popupwindow_category_view = 0x7f030073;
    public static final int item_online_music_recommend_footer_view = 0x7f030074;
    public static final int item_online_music_recommend_list = 0x7f030075;
    public static final int item_online_music_title_gridview = 0x7f030076;
    public static final int item_pic_seclect = 0x7f030077;
    public static final int item_popup_music_quality_gridview = 0x7f030078;
    public static final int item_recommend_music_gridview = 0x7f030079;
    public static final int item_smart_equipment = 0x7f03007a;
    public static final int item_statistical_cycle_gridview = 0x7f03007b;
    public static final int layout_equipmenta_air_conditioning = 0x7f03007c;
    public static final int listview_footer = 0x7f03007d;
    /**
     * The notification_ layouts take 0x7e to 0x87 and are ordinary layout IDs like the rest.
     */
    public static final int notification = 0x7f03007e;
    public static final int notification_inc = 0x7f03007f;
    public static final int notification_media_action = 0x7f030080;
    public static final int notification_media_cancel_action = 0x7f030081;
    public static final int notification_template_big_media = 0x7f030082;
    public static final int notification_template_big_media_narrow = 0x7f030083;
    public static final int notification_template_lines = 0x7f030084;
    public static final int notification_template_media = 0x7f030085;
    public static final int notification_template_part_chronometer = 0x7f030086;
    public static final int notification_template_part_time = 0x7f030087;
    /**
     * popup_ and popupwindow_ layouts fill 0x88 to 0x91 and include near-twins such as
     * popup_share2_view (0x8a) and popup_share_view (0x8b), or popup_window_music_source (0x8e)
     * and popup_window_music_source2 (0x8f), each a distinct layout.
     */
    public static final int popup_alarm_recyle_view = 0x7f030088;
    public static final int popup_give_up_view = 0x7f030089;
    public static final int popup_share2_view = 0x7f03008a;
    public static final int popup_share_view = 0x7f03008b;
    public static final int popup_window_music_list = 0x7f03008c;
    public static final int popup_window_music_quality = 0x7f03008d;
    public static final int popup_window_music_source = 0x7f03008e;
    public static final int popup_window_music_source2 = 0x7f03008f;
    public static final int popup_window_view = 0x7f030090;
    public static final int popupwindow_up_head_img = 0x7f030091;
    /**
     * The horizontal and vertical pull-to-refresh headers are separate layouts, 0x92 and 0x93, so
     * a caller picks one ID or the other.
     */
    public static final int pull_to_refresh_header_horizontal = 0x7f030092;
    public static final int pull_to_refresh_header_vertical = 0x7f030093;
    public static final int search_input_panel_layout = 0x7f030094;
    public static final int select_dialog_item_material = 0x7f030095;
    public static final int select_dialog_multichoice_material = 0x7f030096;
    public static final int select_dialog_singlechoice_material = 0x7f030097;
    public static final int support_simple_spinner_dropdown_item = 0x7f030098;
    public static final int tab_item_view = 0x7f030099;
    public static final int view_header_placeholder = 0x7f03009a;
    /**
     * view_kenburns closes the sequence at 0x7f03009b, the highest layout ID in this class.
     */
    public static final int view_kenburns = 0x7f03009b;
}
