package com.heytap.wearable.optvassistant;

/**
 * Holds the drawable resource IDs. Each value has the form 0xPPTTEEEE: package byte 0x7f (the
 * app's own package), type byte 0x08 (drawables in this table), then a 16-bit entry index. A value
 * must match the resource table packaged with the app. An ID that points at no entry makes
 * Resources.getDrawable throw Resources.NotFoundException. One that points at another entry loads
 * the wrong image without any error.
 */
public final class R$drawable {
    /**
     * The IDs are contiguous and follow ASCII name order, and '_' sorts before letters, so
     * hey_volume_add comes before hey_volumeadd. Adding a drawable name shifts the ID of every
     * entry that sorts after it. Persist the name and resolve it with Resources.getIdentifier
     * rather than storing these ints. These fields are compile-time constants, so Java copies
     * their values into every class that reads them, and they can be used as switch case labels.
     * Classes built against an old value keep that value until they are rebuilt. The lowest ID
     * here is 0x7f08003c: package 0x7f, type 0x08, entry 0x3c (60). The abc_ entries are AppCompat
     * library drawables merged into the app package, which is why they also carry 0x7f.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003c;

    public static final int abc_action_bar_item_background_material = 0x7f08003d;

    public static final int abc_btn_borderless_material = 0x7f08003e;

    public static final int abc_btn_check_material = 0x7f08003f;

    public static final int abc_btn_check_material_anim = 0x7f080040;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080041;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080042;

    public static final int abc_btn_colored_material = 0x7f080043;

    public static final int abc_btn_default_mtrl_shape = 0x7f080044;

    public static final int abc_btn_radio_material = 0x7f080045;

    public static final int abc_btn_radio_material_anim = 0x7f080046;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080047;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080048;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080049;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08004a;

    public static final int abc_cab_background_internal_bg = 0x7f08004b;

    public static final int abc_cab_background_top_material = 0x7f08004c;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004d;

    public static final int abc_control_background_material = 0x7f08004e;

    public static final int abc_dialog_material_background = 0x7f08004f;

    public static final int abc_edit_text_material = 0x7f080050;

    public static final int abc_ic_ab_back_material = 0x7f080051;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080052;

    public static final int abc_ic_clear_material = 0x7f080053;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080054;

    public static final int abc_ic_go_search_api_material = 0x7f080055;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080056;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080057;

    public static final int abc_ic_menu_overflow_material = 0x7f080058;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080059;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08005a;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08005b;

    public static final int abc_ic_search_api_material = 0x7f08005c;

    public static final int abc_ic_star_black_16dp = 0x7f08005d;

    public static final int abc_ic_star_black_36dp = 0x7f08005e;

    public static final int abc_ic_star_black_48dp = 0x7f08005f;

    public static final int abc_ic_star_half_black_16dp = 0x7f080060;

    public static final int abc_ic_star_half_black_36dp = 0x7f080061;

    public static final int abc_ic_star_half_black_48dp = 0x7f080062;

    public static final int abc_ic_voice_search_api_material = 0x7f080063;

    public static final int abc_item_background_holo_dark = 0x7f080064;

    public static final int abc_item_background_holo_light = 0x7f080065;

    public static final int abc_list_divider_material = 0x7f080066;

    public static final int abc_list_divider_mtrl_alpha = 0x7f080067;

    public static final int abc_list_focused_holo = 0x7f080068;

    public static final int abc_list_longpressed_holo = 0x7f080069;

    public static final int abc_list_pressed_holo_dark = 0x7f08006a;

    public static final int abc_list_pressed_holo_light = 0x7f08006b;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08006c;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f08006d;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f08006e;

    public static final int abc_list_selector_disabled_holo_light = 0x7f08006f;

    public static final int abc_list_selector_holo_dark = 0x7f080070;

    public static final int abc_list_selector_holo_light = 0x7f080071;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080072;

    public static final int abc_popup_background_mtrl_mult = 0x7f080073;

    public static final int abc_ratingbar_indicator_material = 0x7f080074;

    public static final int abc_ratingbar_material = 0x7f080075;

    public static final int abc_ratingbar_small_material = 0x7f080076;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080077;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080078;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080079;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08007a;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08007b;

    public static final int abc_seekbar_thumb_material = 0x7f08007c;

    public static final int abc_seekbar_tick_mark_material = 0x7f08007d;

    public static final int abc_seekbar_track_material = 0x7f08007e;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f08007f;

    public static final int abc_spinner_textfield_background_material = 0x7f080080;

    public static final int abc_switch_thumb_material = 0x7f080081;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080082;

    public static final int abc_tab_indicator_material = 0x7f080083;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080084;

    public static final int abc_text_cursor_material = 0x7f080085;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080086;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080087;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080088;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080089;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08008a;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08008b;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008c;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f08008d;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008e;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008f;

    public static final int abc_textfield_search_material = 0x7f080090;

    public static final int abc_vector_test = 0x7f080091;

    public static final int btn_checkbox_checked_mtrl = 0x7f080092;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080093;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f080094;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080095;

    public static final int btn_radio_off_mtrl = 0x7f080096;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080097;

    public static final int btn_radio_on_mtrl = 0x7f080098;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080099;

    public static final int control_normal_bg = 0x7f08009a;

    public static final int down_selector = 0x7f08009b;

    public static final int fresh_icon = 0x7f08009c;

    public static final int fun_bg = 0x7f08009d;

    public static final int hey_accept_deny_dialog_negative_bg = 0x7f08009e;

    public static final int hey_accept_deny_dialog_positive_bg = 0x7f08009f;

    public static final int hey_action_negative_bg = 0x7f0800a0;

    public static final int hey_action_positive_bg = 0x7f0800a1;

    public static final int hey_arrow = 0x7f0800a2;

    public static final int hey_back = 0x7f0800a3;

    public static final int hey_button_background = 0x7f0800a4;

    public static final int hey_button_pressed = 0x7f0800a5;

    public static final int hey_button_shape = 0x7f0800a6;

    public static final int hey_button_unpressed = 0x7f0800a7;

    public static final int hey_cancel_button = 0x7f0800a8;

    public static final int hey_checkbox_anim_check_off_to_on = 0x7f0800a9;

    public static final int hey_checkbox_anim_check_on_to_off = 0x7f0800aa;

    public static final int hey_checkbox_check_off_disabled = 0x7f0800ab;

    public static final int hey_checkbox_check_off_normal = 0x7f0800ac;

    public static final int hey_checkbox_check_on_disabled = 0x7f0800ad;

    public static final int hey_checkbox_check_on_normal = 0x7f0800ae;

    public static final int hey_checkbox_off = 0x7f0800af;

    public static final int hey_checkbox_off_disable = 0x7f0800b0;

    public static final int hey_checkbox_on = 0x7f0800b1;

    public static final int hey_checkbox_on_disable = 0x7f0800b2;

    public static final int hey_checkbox_part_on_disabled = 0x7f0800b3;

    public static final int hey_checkbox_part_on_normal = 0x7f0800b4;

    public static final int hey_checkbox_state = 0x7f0800b5;

    public static final int hey_common_selector = 0x7f0800b6;

    public static final int hey_confirm_button = 0x7f0800b7;

    public static final int hey_controller_layout_background = 0x7f0800b8;

    public static final int hey_cursor = 0x7f0800b9;

    public static final int hey_default_loadding = 0x7f0800ba;

    public static final int hey_dialog_bg = 0x7f0800bb;

    public static final int hey_download_bg = 0x7f0800bc;

    public static final int hey_download_downloadding_disable = 0x7f0800bd;

    /**
     * hey_download_downloadding_disable and hey_download_downloading are spelled differently and
     * are independent entries. A reference must use the exact name.
     */
    public static final int hey_download_downloading = 0x7f0800be;

    public static final int hey_download_idle = 0x7f0800bf;

    public static final int hey_download_idle_disable = 0x7f0800c0;

    public static final int hey_edit_bg = 0x7f0800c1;

    public static final int hey_favorite = 0x7f0800c2;

    public static final int hey_hangup = 0x7f0800c3;

    public static final int hey_ic_cc_checkmark = 0x7f0800c4;

    public static final int hey_ic_cc_clear = 0x7f0800c5;

    public static final int hey_launcher_background = 0x7f0800c6;

    public static final int hey_launcher_foreground = 0x7f0800c7;

    public static final int hey_list_item_ripple = 0x7f0800c8;

    public static final int hey_listitem_default_background = 0x7f0800c9;

    public static final int hey_loadding = 0x7f0800ca;

    public static final int hey_lock = 0x7f0800cb;

    public static final int hey_msg = 0x7f0800cc;

    public static final int hey_mute = 0x7f0800cd;

    public static final int hey_no = 0x7f0800ce;

    public static final int hey_off = 0x7f0800cf;

    public static final int hey_on = 0x7f0800d0;

    public static final int hey_page_indicator_dot = 0x7f0800d1;

    public static final int hey_page_indicator_dot_stroke = 0x7f0800d2;

    public static final int hey_pageindicator_bg = 0x7f0800d3;

    public static final int hey_phone = 0x7f0800d4;

    public static final int hey_progress = 0x7f0800d5;

    public static final int hey_progress_circle = 0x7f0800d6;

    public static final int hey_radio_bg = 0x7f0800d7;

    public static final int hey_radio_off = 0x7f0800d8;

    public static final int hey_radio_on = 0x7f0800d9;

    public static final int hey_seekbar_drawable = 0x7f0800da;

    public static final int hey_selected_black = 0x7f0800db;

    public static final int hey_switch_off = 0x7f0800dc;

    public static final int hey_switch_off_disable = 0x7f0800dd;

    public static final int hey_switch_on = 0x7f0800de;

    public static final int hey_switch_on_disable = 0x7f0800df;

    public static final int hey_sys_icon_volume_add = 0x7f0800e0;

    public static final int hey_sys_icon_volume_down = 0x7f0800e1;

    public static final int hey_text_view_background = 0x7f0800e2;

    public static final int hey_textcolor_selector = 0x7f0800e3;

    public static final int hey_theme_check_on = 0x7f0800e4;

    public static final int hey_theme_off = 0x7f0800e5;

    public static final int hey_theme_off_disable = 0x7f0800e6;

    public static final int hey_theme_on_disable = 0x7f0800e7;

    public static final int hey_toast_bg = 0x7f0800e8;

    public static final int hey_volume = 0x7f0800e9;

    /**
     * hey_volume_add (0x7f0800ea) and hey_volumeadd (0x7f0800ec) are separate entries two IDs
     * apart. Using one name for the other still compiles but shows the other drawable.
     */
    public static final int hey_volume_add = 0x7f0800ea;

    public static final int hey_volume_down = 0x7f0800eb;

    public static final int hey_volumeadd = 0x7f0800ec;

    public static final int hey_volumedown = 0x7f0800ed;

    /**
     * The hey_watch_switch_thumb_mtrl_14w to 18w entries (0x7f0800ee to 0x7f0800f2) have
     * unprefixed twins with the same suffixes at 0x7f080130 to 0x7f080134. They are distinct
     * resources, so the prefix must be kept when referencing them.
     */
    public static final int hey_watch_switch_thumb_mtrl_14w = 0x7f0800ee;

    public static final int hey_watch_switch_thumb_mtrl_15w = 0x7f0800ef;

    public static final int hey_watch_switch_thumb_mtrl_16w = 0x7f0800f0;

    public static final int hey_watch_switch_thumb_mtrl_17w = 0x7f0800f1;

    public static final int hey_watch_switch_thumb_mtrl_18w = 0x7f0800f2;

    public static final int hey_watch_switch_track_mtrl = 0x7f0800f3;

    public static final int hey_wearos_switch_thumb = 0x7f0800f4;

    public static final int hey_wifi = 0x7f0800f5;

    public static final int hey_yes = 0x7f0800f6;

    public static final int ic_arrow_down = 0x7f0800f7;

    public static final int ic_arrow_left = 0x7f0800f8;

    public static final int ic_arrow_ok = 0x7f0800f9;

    public static final int ic_arrow_right = 0x7f0800fa;

    public static final int ic_arrow_up = 0x7f0800fb;

    public static final int ic_bg_down = 0x7f0800fc;

    public static final int ic_bg_down_pressed = 0x7f0800fd;

    public static final int ic_bg_left = 0x7f0800fe;

    public static final int ic_bg_left_pressed = 0x7f0800ff;

    public static final int ic_bg_right = 0x7f080100;

    public static final int ic_bg_right_pressed = 0x7f080101;

    public static final int ic_bg_up = 0x7f080102;

    public static final int ic_bg_up_pressed = 0x7f080103;

    public static final int ic_loadding = 0x7f080104;

    public static final int item_bg = 0x7f080105;

    public static final int item_pressed_bg = 0x7f080106;

    public static final int item_selector = 0x7f080107;

    public static final int left_selector = 0x7f080108;

    public static final int left_title_icon = 0x7f080109;

    /**
     * "loading" sorts before "loading1" because a name that is a prefix of another comes first,
     * giving 0x7f08010a and 0x7f08010b.
     */
    public static final int loading = 0x7f08010a;

    public static final int loading1 = 0x7f08010b;

    public static final int menu_list_icon = 0x7f08010c;

    public static final int menu_main_icon = 0x7f08010d;

    public static final int menu_setting_icon = 0x7f08010e;

    public static final int notification_action_background = 0x7f08010f;

    public static final int notification_bg = 0x7f080110;

    public static final int notification_bg_low = 0x7f080111;

    public static final int notification_bg_low_normal = 0x7f080112;

    public static final int notification_bg_low_pressed = 0x7f080113;

    public static final int notification_bg_normal = 0x7f080114;

    public static final int notification_bg_normal_pressed = 0x7f080115;

    public static final int notification_icon_background = 0x7f080116;

    public static final int notification_template_icon_bg = 0x7f080117;

    public static final int notification_template_icon_low_bg = 0x7f080118;

    public static final int notification_tile_bg = 0x7f080119;

    public static final int notify_panel_notification_icon_bg = 0x7f08011a;

    public static final int oppo_tv_logo = 0x7f08011b;

    public static final int right_selector = 0x7f08011c;

    public static final int seekbar = 0x7f08011d;

    public static final int switch_loading = 0x7f08011e;

    public static final int switch_thumb_watch_default_dark = 0x7f08011f;

    public static final int switch_thumb_watch_default_dark_anim = 0x7f080120;

    public static final int switch_track_watch_default_dark = 0x7f080121;

    public static final int tooltip_frame_dark = 0x7f080122;

    public static final int tooltip_frame_light = 0x7f080123;

    public static final int tv_control_center_bg = 0x7f080124;

    public static final int tv_control_oval_bg = 0x7f080125;

    public static final int tv_icon = 0x7f080126;

    public static final int tv_small_icon = 0x7f080127;

    public static final int tv_switch = 0x7f080128;

    public static final int tv_switch_normal_bg = 0x7f080129;

    public static final int tv_switch_pressed_bg = 0x7f08012a;

    public static final int tv_switch_selector = 0x7f08012b;

    public static final int tv_switch_small_selector = 0x7f08012c;

    public static final int up_selector = 0x7f08012d;

    public static final int voice = 0x7f08012e;

    public static final int voice_mute = 0x7f08012f;

    /**
     * These are separate resources from the hey_watch_switch_thumb_mtrl_* entries above. Only the
     * hey_ prefix tells the two sets apart.
     */
    public static final int watch_switch_thumb_mtrl_14w = 0x7f080130;

    public static final int watch_switch_thumb_mtrl_15w = 0x7f080131;

    public static final int watch_switch_thumb_mtrl_16w = 0x7f080132;

    public static final int watch_switch_thumb_mtrl_17w = 0x7f080133;

    public static final int watch_switch_thumb_mtrl_18w = 0x7f080134;

    /**
     * This is the highest ID, 0x7f080135, entry 0x135 = 309. The first is entry 60, so the class
     * holds 309 - 60 + 1 = 250 consecutive IDs, one per field, with no gaps and no repeats.
     */
    public static final int watch_switch_track_mtrl = 0x7f080135;
}
