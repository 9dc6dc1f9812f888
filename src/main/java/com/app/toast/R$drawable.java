/*
 * Maps each drawable name to a fixed int constant, and other code uses these ints in place of the
 * resource names. Every field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies its value into each class that reads it. Changing a value
 * therefore takes effect only after the classes that use it are recompiled. The class has no state
 * and no behaviour beyond these constants, and its private constructor stops anyone from creating
 * an instance.
 */
package com.app.toast;

/**
 * Declared final so no subclass can be made; together with the private constructor this keeps the
 * type a pure holder of constants.
 */
public final class R$drawable {
  /**
   * Reading down the list, the values rise strictly in step with the alphabetical order of the
   * names, so no two fields share a value. Because each is a constant expression, any of them can
   * serve as a case label in a switch statement.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  /**
   * The names carrying numeric suffixes, such as _00001 and _00012 here or _000 and _015 above,
   * are plain identifiers; their values are just the next ids in sequence and have no arithmetic
   * link to the suffix.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  public static final int abc_ratingbar_material = 0x7f08003a;
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  public static final int abc_seekbar_track_material = 0x7f080043;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  /**
   * The sequence skips here, from 0x7f080045 on the line above to 0x7f080048. Adding one to an id
   * therefore does not reliably give the next name's id, so code must look up each constant by
   * name rather than derive it from a neighbour.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  /**
   * Another skip, from 0x7f08004c to 0x7f080050, which again rules out stepping through the ids by
   * offset.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  public static final int abc_vector_test = 0x7f080055;
  /**
   * The ids skip from 0x7f080055 to 0x7f080060 between these neighbouring names.
   */
  public static final int avd_hide_password = 0x7f080060;
  public static final int avd_show_password = 0x7f080061;
  /**
   * bg_toast sits between the password entries and the checkbox entries purely by alphabetical
   * order of its name; its position implies no grouping with them.
   */
  public static final int bg_toast = 0x7f080062;
  public static final int btn_checkbox_checked_mtrl = 0x7f080065;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080066;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080067;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080068;
  public static final int btn_radio_off_mtrl = 0x7f080069;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006a;
  public static final int btn_radio_on_mtrl = 0x7f08006b;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006c;
  /**
   * A wide skip, from 0x7f08006c to 0x7f0800a1. Any range check built on the lowest and highest
   * values would therefore also cover many numbers that match no field here.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800a1;
  public static final int design_fab_background = 0x7f0800a2;
  public static final int design_ic_visibility = 0x7f0800a3;
  public static final int design_ic_visibility_off = 0x7f0800a4;
  public static final int design_password_eye = 0x7f0800a5;
  public static final int design_snackbar_background = 0x7f0800a6;
  /**
   * The ids skip from 0x7f0800a6 to 0x7f080353 and then to 0x7f080366 on the next line.
   */
  public static final int ic_clock_black_24dp = 0x7f080353;
  public static final int ic_keyboard_black_24dp = 0x7f080366;
  public static final int ic_mtrl_checked_circle = 0x7f080369;
  public static final int ic_mtrl_chip_checked_black = 0x7f08036a;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08036b;
  public static final int ic_mtrl_chip_close_circle = 0x7f08036c;
  /**
   * These four ic_toast_default_ constants are consecutive, running from 0x7f08036d to 0x7f080370.
   * That adjacency follows only from the sort order of their names, so it would not survive adding
   * a name that sorts between them.
   */
  public static final int ic_toast_default_error = 0x7f08036d;
  public static final int ic_toast_default_info = 0x7f08036e;
  public static final int ic_toast_default_succeed = 0x7f08036f;
  public static final int ic_toast_default_warn = 0x7f080370;
  /**
   * The ids skip from 0x7f080370 to 0x7f080389 here.
   */
  public static final int material_cursor_drawable = 0x7f080389;
  public static final int material_ic_calendar_black_24dp = 0x7f08038a;
  public static final int material_ic_clear_black_24dp = 0x7f08038b;
  public static final int material_ic_edit_black_24dp = 0x7f08038c;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08038d;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08038e;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08038f;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080390;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080391;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080392;
  /**
   * The ids skip from 0x7f080392 to 0x7f0803b1. From here through
   * notify_panel_notification_icon_bg the values run without a gap up to 0x7f0803c6.
   */
  public static final int mtrl_dialog_background = 0x7f0803b1;
  public static final int mtrl_dropdown_arrow = 0x7f0803b2;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0803b3;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0803b4;
  public static final int mtrl_ic_cancel = 0x7f0803b5;
  public static final int mtrl_ic_error = 0x7f0803b6;
  public static final int mtrl_popupmenu_background = 0x7f0803b7;
  public static final int mtrl_popupmenu_background_dark = 0x7f0803b8;
  public static final int mtrl_tabs_default_indicator = 0x7f0803b9;
  public static final int navigation_empty_icon = 0x7f0803ba;
  public static final int notification_action_background = 0x7f0803bb;
  public static final int notification_bg = 0x7f0803bc;
  public static final int notification_bg_low = 0x7f0803bd;
  public static final int notification_bg_low_normal = 0x7f0803be;
  public static final int notification_bg_low_pressed = 0x7f0803bf;
  public static final int notification_bg_normal = 0x7f0803c0;
  public static final int notification_bg_normal_pressed = 0x7f0803c1;
  public static final int notification_icon_background = 0x7f0803c2;
  public static final int notification_template_icon_bg = 0x7f0803c3;
  public static final int notification_template_icon_low_bg = 0x7f0803c4;
  public static final int notification_tile_bg = 0x7f0803c5;
  public static final int notify_panel_notification_icon_bg = 0x7f0803c6;
  /**
   * The ids skip from 0x7f0803c6 to 0x7f08049c, and 0x7f08049d is not used before the next field.
   */
  public static final int test_custom_background = 0x7f08049c;
  public static final int tooltip_frame_dark = 0x7f08049e;
  /**
   * This is the highest value in the class, 0x7f08049f. The lowest is abc_ab_share_pack_mtrl_alpha
   * at 0x7f080007.
   */
  public static final int tooltip_frame_light = 0x7f08049f;

  /**
   * Only code inside this class could call this constructor, and none does, so no instance is ever
   * created and every member is reached statically.
   */
  private R$drawable() {}
}
