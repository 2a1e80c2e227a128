/*
 * Names integer identifiers for drawable resources as public static final int fields, and has no
 * methods or instance state. Most fields are constant expressions initialized where declared.
 * Seven are blank finals given their values in the static initializer at the end. Every value
 * shares the prefix 0x7f07 and rises through the declaration order. Once class initialization
 * finishes, nothing can change any value.
 */
package com.google.android.material;

/**
 * The class is final, so it cannot be subclassed, and it declares only static fields. Values go up
 * in declaration order, but with gaps. For example, no field holds 0x7f070047 or 0x7f070048, so no
 * lookup in this class can return those numbers.
 */
public final class R$drawable {
    /**
     * The lowest value in the class. A maintainer searching by number should look upward from
     * here, because the values rise steadily toward 0x7f070142 at the end.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;
    public static final int abc_action_bar_item_background_material = 0x7f070009;
    public static final int abc_btn_borderless_material = 0x7f07000a;
    public static final int abc_btn_check_material = 0x7f07000b;
    public static final int abc_btn_check_material_anim = 0x7f07000c;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;
    public static final int abc_btn_colored_material = 0x7f07000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f070010;
    public static final int abc_btn_radio_material = 0x7f070011;
    public static final int abc_btn_radio_material_anim = 0x7f070012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;
    public static final int abc_cab_background_internal_bg = 0x7f070017;
    public static final int abc_cab_background_top_material = 0x7f070018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;
    public static final int abc_control_background_material = 0x7f07001a;
    public static final int abc_dialog_material_background = 0x7f07001b;
    public static final int abc_edit_text_material = 0x7f07001c;
    public static final int abc_ic_ab_back_material = 0x7f07001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;
    public static final int abc_ic_clear_material = 0x7f07001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;
    public static final int abc_ic_go_search_api_material = 0x7f070021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_menu_overflow_material = 0x7f070024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;
    public static final int abc_ic_search_api_material = 0x7f070028;
    public static final int abc_ic_voice_search_api_material = 0x7f070029;
    public static final int abc_item_background_holo_dark = 0x7f07002a;
    public static final int abc_item_background_holo_light = 0x7f07002b;
    public static final int abc_list_divider_material = 0x7f07002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002d;
    public static final int abc_list_focused_holo = 0x7f07002e;
    public static final int abc_list_longpressed_holo = 0x7f07002f;
    public static final int abc_list_pressed_holo_dark = 0x7f070030;
    public static final int abc_list_pressed_holo_light = 0x7f070031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070035;
    public static final int abc_list_selector_holo_dark = 0x7f070036;
    public static final int abc_list_selector_holo_light = 0x7f070037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070038;
    public static final int abc_popup_background_mtrl_mult = 0x7f070039;
    public static final int abc_ratingbar_indicator_material = 0x7f07003a;
    public static final int abc_ratingbar_material = 0x7f07003b;
    public static final int abc_ratingbar_small_material = 0x7f07003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070041;
    public static final int abc_seekbar_thumb_material = 0x7f070042;
    public static final int abc_seekbar_tick_mark_material = 0x7f070043;
    public static final int abc_seekbar_track_material = 0x7f070044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070045;
    public static final int abc_spinner_textfield_background_material = 0x7f070046;
    /**
     * The value jumps from 0x7f070046 on the line above to 0x7f070049 here. Nothing in this class
     * fills that gap, so the numbers cannot be used as a dense index.
     */
    public static final int abc_switch_thumb_material = 0x7f070049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
    public static final int abc_tab_indicator_material = 0x7f07004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
    public static final int abc_text_cursor_material = 0x7f07004d;
    /**
     * Another gap. 0x7f07004e through 0x7f070050 are absent between abc_text_cursor_material and
     * this field.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070054;
    public static final int abc_textfield_search_material = 0x7f070055;
    public static final int abc_vector_test = 0x7f070056;
    public static final int avd_hide_password = 0x7f070057;
    public static final int avd_show_password = 0x7f070058;
    /**
     * The largest jump in the file, from 0x7f070058 to 0x7f070072. Code that relies only on this
     * class sees nothing in between.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070072;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070073;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070074;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070075;
    public static final int btn_radio_off_mtrl = 0x7f070076;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070077;
    public static final int btn_radio_on_mtrl = 0x7f070078;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070079;
    public static final int design_fab_background = 0x7f070085;
    public static final int design_ic_visibility = 0x7f070086;
    public static final int design_ic_visibility_off = 0x7f070087;
    /**
     * Blank final, assigned 0x7f070088 in the static initializer. That value falls between
     * design_ic_visibility_off (0x7f070087) and design_snackbar_background (0x7f070089), which
     * keeps the ascending order. Because this is not a constant expression, it cannot serve as a
     * switch case label. A read of it from elsewhere also triggers initialization of this class,
     * which reads of the initialized constants do not.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f070089;
    public static final int ic_clock_black_24dp = 0x7f070093;
    public static final int ic_keyboard_black_24dp = 0x7f0700c4;
    public static final int ic_mtrl_checked_circle = 0x7f0700c6;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700c7;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700c8;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700c9;
    public static final int material_cursor_drawable = 0x7f07010f;
    /**
     * Blank final set to 0x7f070110 in the static block, filling the slot between 0x7f07010f and
     * 0x7f070111. The same switch-label and class-initialization rules apply as for
     * design_password_eye.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f070111;
    /**
     * Receives 0x7f070112 in the static block, between its neighbours 0x7f070111 and 0x7f070113.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070113;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070114;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070115;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070116;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070117;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070118;
    public static final int mtrl_dialog_background = 0x7f070119;
    /**
     * Receives 0x7f07011a in the static block, between mtrl_dialog_background (0x7f070119) and
     * mtrl_ic_arrow_drop_down (0x7f07011b).
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 0x7f07011b;
    public static final int mtrl_ic_arrow_drop_up = 0x7f07011c;
    /**
     * Receives 0x7f07011d in the static block, between 0x7f07011c and 0x7f07011e.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f07011e;
    /**
     * Receives 0x7f07011f in the static block, between 0x7f07011e and 0x7f070120.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f070120;
    public static final int mtrl_popupmenu_background_dark = 0x7f070121;
    public static final int mtrl_tabs_default_indicator = 0x7f070122;
    /**
     * Receives 0x7f070123 in the static block, between mtrl_tabs_default_indicator (0x7f070122)
     * and notification_action_background (0x7f070124).
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f070124;
    public static final int notification_bg = 0x7f070125;
    public static final int notification_bg_low = 0x7f070126;
    public static final int notification_bg_low_normal = 0x7f070127;
    public static final int notification_bg_low_pressed = 0x7f070128;
    public static final int notification_bg_normal = 0x7f070129;
    public static final int notification_bg_normal_pressed = 0x7f07012a;
    public static final int notification_icon_background = 0x7f07012b;
    public static final int notification_template_icon_bg = 0x7f07012c;
    public static final int notification_template_icon_low_bg = 0x7f07012d;
    public static final int notification_tile_bg = 0x7f07012e;
    public static final int notify_panel_notification_icon_bg = 0x7f07012f;
    /**
     * Jumps from 0x7f07012f to 0x7f07013f. No field here holds a value in that range.
     */
    public static final int test_custom_background = 0x7f07013f;
    public static final int tooltip_frame_dark = 0x7f070141;
    public static final int tooltip_frame_light = 0x7f070142;

    static {
        // Assigns each of the seven blank finals exactly once, as the language requires for a
        // static final without an initializer. Removing any assignment here, or adding a second
        // one, stops the class from compiling. The order of these statements does not matter,
        // because no assignment reads another field.
        design_password_eye = 0x7f070088;
        material_ic_calendar_black_24dp = 0x7f070110;
        material_ic_edit_black_24dp = 0x7f070112;
        mtrl_dropdown_arrow = 0x7f07011a;
        mtrl_ic_cancel = 0x7f07011d;
        mtrl_navigation_bar_item_background = 0x7f07011f;
        // The last assignment. After this block completes, all fields of the class hold their
        // final values, and any later read sees the same number.
        navigation_empty_icon = 0x7f070123;
    }
}
