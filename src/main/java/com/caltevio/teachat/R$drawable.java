/*
 * Holds one int constant per drawable resource name, each an Android resource ID. Platform calls
 * such as Resources.getDrawable, ContextCompat.getDrawable or ImageView.setImageResource take such
 * an ID and return or show the image packaged under that name. Every field is a static final int
 * with a constant initializer, so javac copies the number into each class that reads it, and a
 * changed value reaches a caller only when that caller is recompiled. All values share the high
 * half 0x7f08 and run from 0x7f080007 to 0x7f0804fa, one higher per field as the names advance in
 * character order. The class is final with a private constructor, so it is only used through its
 * static fields.
 */
package com.caltevio.teachat;

public final class R$drawable {
  /**
   * The IDs follow the platform's 0xPPTTEEEE layout: 0x7f is the package byte, 0x08 the resource
   * type byte, and the low 16 bits the entry index. Here 0x7f080007 gives entry 7. Each ID is only
   * meaningful against the resource table built along with this class. Passing it to another
   * package's Resources, or to a table from another build, can yield a different image or a
   * Resources.NotFoundException.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * These two names differ only in a zero-padded suffix, 000 and 015, so sorting them by character
   * also sorts them by number. Their IDs, 0x7f08000c and 0x7f08000d, come out adjacent in suffix
   * order. Unpadded suffixes such as 2 and 15 would reverse, because '1' sorts below '2'.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  /**
   * The radio group repeats the check group's shape: a base name, an _anim name, then two padded
   * frame suffixes. Alphabetical placement gives abc_btn_radio_material 0x7f080010 and
   * abc_btn_radio_material_anim 0x7f080011, since a name that is a prefix of another sorts first.
   */
  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * The switch names use five-digit suffixes, 00001 and 00012, where the check and radio names use
   * three. Their values 0x7f080014 and 0x7f080015 still rise in suffix order because both suffixes
   * in this pair have the same width.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  /**
   * The order across prefixes is by character code, where '_' (0x5F) sorts above the digits but
   * below the lowercase letters. So abc_cab_background_internal_bg, at 0x7f080016, precedes
   * abc_cab_background_top_material, at 0x7f080017, because 'i' is below 't' at the first
   * differing position.
   */
  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  /**
   * Every abc_ic_ name takes one slot, from abc_ic_ab_back_material at 0x7f08001c to
   * abc_ic_voice_search_api_material at 0x7f080028. That is 13 entries. Adding or removing any
   * drawable whose name sorts before one of these shifts that field's value on the next build.
   */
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

  /**
   * The holo_dark and holo_light pairs sort dark before light, because 'd' is below 'l'. That puts
   * each dark value one below its light partner: abc_item_background_holo_dark is 0x7f080029 and
   * abc_item_background_holo_light is 0x7f08002a. The same holds for the list_pressed,
   * list_selector_background_transition, list_selector_disabled and list_selector pairs below.
   */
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

  /**
   * Both _mult names sit where their abc_menu_ and abc_popup_ prefixes fall, at 0x7f080037 and
   * 0x7f080038. The shared word in their names plays no part in ordering.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

  public static final int abc_popup_background_mtrl_mult = 0x7f080038;

  /**
   * Three ratingbar names sort as indicator, plain, small. The plain name abc_ratingbar_material
   * sits between the other two at 0x7f08003a because "material" falls between "indicator" and
   * "small".
   */
  public static final int abc_ratingbar_indicator_material = 0x7f080039;

  public static final int abc_ratingbar_material = 0x7f08003a;

  public static final int abc_ratingbar_small_material = 0x7f08003b;

  /**
   * The scrubber frame names use three-digit suffixes 000 and 005, and their IDs rise with them:
   * 0x7f08003d and 0x7f08003e. The off and primary and track names around them land by their
   * letters, not by any grouping of frames.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

  /**
   * The seekbar thumb, tick_mark and track names form a run 0x7f080041 to 0x7f080043. An ID, not a
   * name, is what reaches the platform, so code holding one of these ints never checks which word
   * it came from.
   */
  public static final int abc_seekbar_thumb_material = 0x7f080041;

  public static final int abc_seekbar_tick_mark_material = 0x7f080042;

  public static final int abc_seekbar_track_material = 0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

  public static final int abc_spinner_textfield_background_material = 0x7f080045;

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  /**
   * The switch thumb and track names precede the tab and text names because "sw" sorts below "ta"
   * and "te". The run goes switch_thumb 0x7f080048, switch_track 0x7f080049, then
   * abc_tab_indicator_material 0x7f08004a.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  /**
   * The three text-select-handle names sort left, middle, right, giving 0x7f08004d, 0x7f08004e and
   * 0x7f08004f. This matches their letter order only by chance of the words chosen. Code that
   * needs a left, middle, right sequence has to name each field rather than count from the first.
   */
  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  /**
   * The textfield names split into a plain family and a search family.
   * abc_textfield_activated_mtrl_alpha and abc_textfield_default_mtrl_alpha, at 0x7f080050 and
   * 0x7f080051, come first because "activated" and "default" sort below "search".
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * abc_vector_test closes the abc_ block at 0x7f080055. anim_refresh then follows at 0x7f080056
   * because "an" sorts above "ab".
   */
  public static final int abc_vector_test = 0x7f080055;

  /**
   * anim_refresh precedes anim_refresh_pull because a name that is a full prefix of another sorts
   * first. The pair is 0x7f080056 and 0x7f080057.
   */
  public static final int anim_refresh = 0x7f080056;

  public static final int anim_refresh_pull = 0x7f080057;

  /**
   * The authsdk_ names occupy eight consecutive IDs, 0x7f080058 through 0x7f08005f. Among them the
   * two checkbox names sort checked before uncheck, since 'c' is below 'u'.
   */
  public static final int authsdk_bg_loading_dialog = 0x7f080058;

  public static final int authsdk_checkbox_checked_bg = 0x7f080059;

  public static final int authsdk_checkbox_uncheck_bg = 0x7f08005a;

  public static final int authsdk_dialog_login_btn_bg = 0x7f08005b;

  public static final int authsdk_dialog_shape_corner = 0x7f08005c;

  public static final int authsdk_load_dot_white = 0x7f08005d;

  public static final int authsdk_return_bg = 0x7f08005e;

  public static final int authsdk_waiting_icon = 0x7f08005f;

  /**
   * avd_hide_password and avd_show_password sort hide before show, giving 0x7f080060 and
   * 0x7f080061.
   */
  public static final int avd_hide_password = 0x7f080060;

  public static final int avd_show_password = 0x7f080061;

  /**
   * bg_toast at 0x7f080062 lands between the avd_ and brvah_ names because "bg" sorts between "av"
   * and "br". The values track this sorted position, not any grouping by feature.
   */
  public static final int bg_toast = 0x7f080062;

  /**
   * The brvah_ pair is a base name followed by the same name plus _progress, so the base sorts
   * first: 0x7f080063, then 0x7f080064.
   */
  public static final int brvah_sample_footer_loading = 0x7f080063;

  public static final int brvah_sample_footer_loading_progress = 0x7f080064;

  /**
   * The btn_checkbox_ and btn_radio_ names each interleave steady-state names with transition
   * names. Their order comes from the words after the shared prefix, for example checked_mtrl at
   * 0x7f080065 before checked_to_unchecked_mtrl_animation at 0x7f080066, because 'm' is below 't'.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080065;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080066;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080067;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080068;

  /**
   * Within radio, "off" sorts below "on", so the off state and its off_to_on transition take
   * 0x7f080069 and 0x7f08006a. The on names take 0x7f08006b and 0x7f08006c.
   */
  public static final int btn_radio_off_mtrl = 0x7f080069;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006a;

  public static final int btn_radio_on_mtrl = 0x7f08006b;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006c;

  /**
   * btn_select at 0x7f08006d follows the btn_radio_ run because 's' sorts above 'r'. It stays the
   * last btn_ entry.
   */
  public static final int btn_select = 0x7f08006d;

  /**
   * The three chat_ names sort dm, heart, up and take 0x7f08006e to 0x7f080070. They all precede
   * chatup_00 because '_' sorts below 'u' at the fifth character.
   */
  public static final int chat_dm = 0x7f08006e;

  public static final int chat_heart = 0x7f08006f;

  public static final int chat_up = 0x7f080070;

  /**
   * The chatup_ frames are numbered 00 to 46 with two-digit padding, so character order equals
   * numeric order. Their IDs are consecutive from 0x7f080071. Frame n therefore equals chatup_00
   * plus n in this table; for example, chatup_12 is 0x71 + 12 = 0x7d, giving 0x7f08007d. That
   * arithmetic holds only while no other drawable name sorts inside the run.
   */
  public static final int chatup_00 = 0x7f080071;

  public static final int chatup_01 = 0x7f080072;

  public static final int chatup_02 = 0x7f080073;

  public static final int chatup_03 = 0x7f080074;

  public static final int chatup_04 = 0x7f080075;

  public static final int chatup_05 = 0x7f080076;

  public static final int chatup_06 = 0x7f080077;

  public static final int chatup_07 = 0x7f080078;

  public static final int chatup_08 = 0x7f080079;

  public static final int chatup_09 = 0x7f08007a;

  public static final int chatup_10 = 0x7f08007b;

  public static final int chatup_11 = 0x7f08007c;

  /**
   * chatup_12 at 0x7f08007d, checked against the frame formula, shows the run has no gaps up to
   * here. The same formula gives chatup_46 = 0x71 + 0x2e = 0x9f, which matches its declared value.
   */
  public static final int chatup_12 = 0x7f08007d;

  public static final int chatup_13 = 0x7f08007e;

  public static final int chatup_14 = 0x7f08007f;

  public static final int chatup_15 = 0x7f080080;

  public static final int chatup_16 = 0x7f080081;

  public static final int chatup_17 = 0x7f080082;

  public static final int chatup_18 = 0x7f080083;

  public static final int chatup_19 = 0x7f080084;

  public static final int chatup_20 = 0x7f080085;

  public static final int chatup_21 = 0x7f080086;

  public static final int chatup_22 = 0x7f080087;

  public static final int chatup_23 = 0x7f080088;

  public static final int chatup_24 = 0x7f080089;

  public static final int chatup_25 = 0x7f08008a;

  public static final int chatup_26 = 0x7f08008b;

  public static final int chatup_27 = 0x7f08008c;

  public static final int chatup_28 = 0x7f08008d;

  public static final int chatup_29 = 0x7f08008e;

  public static final int chatup_30 = 0x7f08008f;

  public static final int chatup_31 = 0x7f080090;

  /**
   * The later frames continue without a break: chatup_32 is 0x7f080091, that is 0x71 + 32 (0x20).
   * The padding keeps chatup_4x after chatup_3x in both name and value.
   */
  public static final int chatup_32 = 0x7f080091;

  public static final int chatup_33 = 0x7f080092;

  public static final int chatup_34 = 0x7f080093;

  public static final int chatup_35 = 0x7f080094;

  public static final int chatup_36 = 0x7f080095;

  public static final int chatup_37 = 0x7f080096;

  public static final int chatup_38 = 0x7f080097;

  public static final int chatup_39 = 0x7f080098;

  public static final int chatup_40 = 0x7f080099;

  public static final int chatup_41 = 0x7f08009a;

  public static final int chatup_42 = 0x7f08009b;

  public static final int chatup_43 = 0x7f08009c;

  public static final int chatup_44 = 0x7f08009d;

  public static final int chatup_45 = 0x7f08009e;

  public static final int chatup_46 = 0x7f08009f;

  /**
   * chatup_dm at 0x7f0800a0 comes right after chatup_46 because letters sort above digits. It is
   * the first value outside the 47-frame run, so indexing one past the last frame lands on it.
   */
  public static final int chatup_dm = 0x7f0800a0;

  /**
   * The design_ names run 0x7f0800a1 to 0x7f0800a6. design_ic_visibility precedes
   * design_ic_visibility_off because it is a prefix of the longer name.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0800a1;

  public static final int design_fab_background = 0x7f0800a2;

  public static final int design_ic_visibility = 0x7f0800a3;

  public static final int design_ic_visibility_off = 0x7f0800a4;

  public static final int design_password_eye = 0x7f0800a5;

  public static final int design_snackbar_background = 0x7f0800a6;

  /**
   * The emoji_ block spans 0x7f0800a7 (emoji_0023) to 0x7f080350 (emoji_871), that is 0x350 − 0xa7
   * + 1 = 682 fields. The suffixes are hex-looking strings, but they sort by character, not by
   * numeric value, and the order below follows from that.
   */
  public static final int emoji_0023 = 0x7f0800a7;

  /**
   * emoji_002a_20e3 sorts after emoji_0023 because the fourth suffix character 'a' is above '3'.
   * Names with two underscore-joined parts mix freely with single-part ones, ordered by their
   * characters up to the first difference.
   */
  public static final int emoji_002a_20e3 = 0x7f0800a8;

  public static final int emoji_0030 = 0x7f0800a9;

  public static final int emoji_0031 = 0x7f0800aa;

  public static final int emoji_0032 = 0x7f0800ab;

  public static final int emoji_0033 = 0x7f0800ac;

  public static final int emoji_0034 = 0x7f0800ad;

  public static final int emoji_0035 = 0x7f0800ae;

  public static final int emoji_0036 = 0x7f0800af;

  public static final int emoji_0037 = 0x7f0800b0;

  public static final int emoji_0038 = 0x7f0800b1;

  public static final int emoji_0039 = 0x7f0800b2;

  public static final int emoji_00a9 = 0x7f0800b3;

  public static final int emoji_00ae = 0x7f0800b4;

  /**
   * emoji_1655 sits before every emoji_1f name because its second character '6' is below 'f'. Its
   * four-character suffix does not group it with other short suffixes; character order alone fixes
   * its slot at 0x7f0800b5.
   */
  public static final int emoji_1655 = 0x7f0800b5;

  /**
   * From here the emoji_1f names run in character order of their suffixes, which for same-length
   * lowercase hex strings equals numeric order. Gaps in the suffixes, such as emoji_1f302
   * following emoji_1f300, leave no gaps in the IDs, 0x7f0800d6 then 0x7f0800d7. So no ID can be
   * derived from a suffix.
   */
  public static final int emoji_1f004 = 0x7f0800b6;

  public static final int emoji_1f0cf = 0x7f0800b7;

  public static final int emoji_1f170 = 0x7f0800b8;

  public static final int emoji_1f171 = 0x7f0800b9;

  public static final int emoji_1f17e = 0x7f0800ba;

  public static final int emoji_1f17f = 0x7f0800bb;

  public static final int emoji_1f18e = 0x7f0800bc;

  public static final int emoji_1f191 = 0x7f0800bd;

  public static final int emoji_1f192 = 0x7f0800be;

  public static final int emoji_1f193 = 0x7f0800bf;

  public static final int emoji_1f194 = 0x7f0800c0;

  public static final int emoji_1f195 = 0x7f0800c1;

  public static final int emoji_1f196 = 0x7f0800c2;

  public static final int emoji_1f197 = 0x7f0800c3;

  public static final int emoji_1f198 = 0x7f0800c4;

  public static final int emoji_1f199 = 0x7f0800c5;

  public static final int emoji_1f19a = 0x7f0800c6;

  public static final int emoji_1f201 = 0x7f0800c7;

  public static final int emoji_1f202 = 0x7f0800c8;

  public static final int emoji_1f21a = 0x7f0800c9;

  public static final int emoji_1f22f = 0x7f0800ca;

  public static final int emoji_1f232 = 0x7f0800cb;

  public static final int emoji_1f233 = 0x7f0800cc;

  public static final int emoji_1f234 = 0x7f0800cd;

  public static final int emoji_1f235 = 0x7f0800ce;

  public static final int emoji_1f236 = 0x7f0800cf;

  public static final int emoji_1f237 = 0x7f0800d0;

  public static final int emoji_1f238 = 0x7f0800d1;

  public static final int emoji_1f239 = 0x7f0800d2;

  public static final int emoji_1f23a = 0x7f0800d3;

  public static final int emoji_1f250 = 0x7f0800d4;

  public static final int emoji_1f251 = 0x7f0800d5;

  public static final int emoji_1f300 = 0x7f0800d6;

  public static final int emoji_1f302 = 0x7f0800d7;

  public static final int emoji_1f30e = 0x7f0800d8;

  public static final int emoji_1f310 = 0x7f0800d9;

  public static final int emoji_1f311 = 0x7f0800da;

  public static final int emoji_1f312 = 0x7f0800db;

  public static final int emoji_1f313 = 0x7f0800dc;

  public static final int emoji_1f314 = 0x7f0800dd;

  public static final int emoji_1f315 = 0x7f0800de;

  public static final int emoji_1f316 = 0x7f0800df;

  public static final int emoji_1f317 = 0x7f0800e0;

  public static final int emoji_1f318 = 0x7f0800e1;

  public static final int emoji_1f319 = 0x7f0800e2;

  public static final int emoji_1f31a = 0x7f0800e3;

  public static final int emoji_1f31b = 0x7f0800e4;

  public static final int emoji_1f31c = 0x7f0800e5;

  public static final int emoji_1f31d = 0x7f0800e6;

  public static final int emoji_1f31e = 0x7f0800e7;

  public static final int emoji_1f31f = 0x7f0800e8;

  public static final int emoji_1f320 = 0x7f0800e9;

  public static final int emoji_1f321 = 0x7f0800ea;

  public static final int emoji_1f324 = 0x7f0800eb;

  public static final int emoji_1f325 = 0x7f0800ec;

  public static final int emoji_1f326 = 0x7f0800ed;

  public static final int emoji_1f327 = 0x7f0800ee;

  public static final int emoji_1f328 = 0x7f0800ef;

  public static final int emoji_1f329 = 0x7f0800f0;

  public static final int emoji_1f32a = 0x7f0800f1;

  public static final int emoji_1f32b = 0x7f0800f2;

  public static final int emoji_1f32c = 0x7f0800f3;

  public static final int emoji_1f32d = 0x7f0800f4;

  public static final int emoji_1f32e = 0x7f0800f5;

  public static final int emoji_1f32f = 0x7f0800f6;

  public static final int emoji_1f330 = 0x7f0800f7;

  public static final int emoji_1f331 = 0x7f0800f8;

  public static final int emoji_1f332 = 0x7f0800f9;

  public static final int emoji_1f333 = 0x7f0800fa;

  public static final int emoji_1f334 = 0x7f0800fb;

  public static final int emoji_1f335 = 0x7f0800fc;

  public static final int emoji_1f336 = 0x7f0800fd;

  public static final int emoji_1f337 = 0x7f0800fe;

  public static final int emoji_1f338 = 0x7f0800ff;

  public static final int emoji_1f339 = 0x7f080100;

  public static final int emoji_1f33b = 0x7f080101;

  public static final int emoji_1f33c = 0x7f080102;

  public static final int emoji_1f33d = 0x7f080103;

  public static final int emoji_1f33e = 0x7f080104;

  public static final int emoji_1f33f = 0x7f080105;

  public static final int emoji_1f340 = 0x7f080106;

  public static final int emoji_1f341 = 0x7f080107;

  public static final int emoji_1f342 = 0x7f080108;

  public static final int emoji_1f343 = 0x7f080109;

  public static final int emoji_1f344 = 0x7f08010a;

  public static final int emoji_1f345 = 0x7f08010b;

  public static final int emoji_1f346 = 0x7f08010c;

  public static final int emoji_1f347 = 0x7f08010d;

  public static final int emoji_1f348 = 0x7f08010e;

  public static final int emoji_1f349 = 0x7f08010f;

  public static final int emoji_1f34a = 0x7f080110;

  public static final int emoji_1f34b = 0x7f080111;

  public static final int emoji_1f34c = 0x7f080112;

  public static final int emoji_1f34d = 0x7f080113;

  public static final int emoji_1f34e = 0x7f080114;

  public static final int emoji_1f34f = 0x7f080115;

  public static final int emoji_1f350 = 0x7f080116;

  public static final int emoji_1f351 = 0x7f080117;

  public static final int emoji_1f352 = 0x7f080118;

  public static final int emoji_1f353 = 0x7f080119;

  public static final int emoji_1f354 = 0x7f08011a;

  public static final int emoji_1f355 = 0x7f08011b;

  public static final int emoji_1f356 = 0x7f08011c;

  public static final int emoji_1f357 = 0x7f08011d;

  public static final int emoji_1f358 = 0x7f08011e;

  public static final int emoji_1f359 = 0x7f08011f;

  public static final int emoji_1f35a = 0x7f080120;

  public static final int emoji_1f35b = 0x7f080121;

  public static final int emoji_1f35c = 0x7f080122;

  public static final int emoji_1f35d = 0x7f080123;

  public static final int emoji_1f35e = 0x7f080124;

  public static final int emoji_1f35f = 0x7f080125;

  public static final int emoji_1f360 = 0x7f080126;

  public static final int emoji_1f361 = 0x7f080127;

  public static final int emoji_1f362 = 0x7f080128;

  public static final int emoji_1f363 = 0x7f080129;

  public static final int emoji_1f365 = 0x7f08012a;

  public static final int emoji_1f366 = 0x7f08012b;

  public static final int emoji_1f368 = 0x7f08012c;

  public static final int emoji_1f369 = 0x7f08012d;

  public static final int emoji_1f36b = 0x7f08012e;

  public static final int emoji_1f36c = 0x7f08012f;

  public static final int emoji_1f36d = 0x7f080130;

  public static final int emoji_1f36e = 0x7f080131;

  public static final int emoji_1f36f = 0x7f080132;

  public static final int emoji_1f370 = 0x7f080133;

  public static final int emoji_1f371 = 0x7f080134;

  public static final int emoji_1f372 = 0x7f080135;

  public static final int emoji_1f373 = 0x7f080136;

  public static final int emoji_1f374 = 0x7f080137;

  public static final int emoji_1f375 = 0x7f080138;

  public static final int emoji_1f376 = 0x7f080139;

  public static final int emoji_1f377 = 0x7f08013a;

  public static final int emoji_1f378 = 0x7f08013b;

  public static final int emoji_1f379 = 0x7f08013c;

  public static final int emoji_1f37a = 0x7f08013d;

  public static final int emoji_1f37b = 0x7f08013e;

  public static final int emoji_1f37c = 0x7f08013f;

  public static final int emoji_1f37d = 0x7f080140;

  public static final int emoji_1f37e = 0x7f080141;

  public static final int emoji_1f37f = 0x7f080142;

  public static final int emoji_1f380 = 0x7f080143;

  public static final int emoji_1f381 = 0x7f080144;

  public static final int emoji_1f382 = 0x7f080145;

  public static final int emoji_1f383 = 0x7f080146;

  public static final int emoji_1f384 = 0x7f080147;

  /**
   * emoji_1f385_1f3fb carries a second part after an underscore. It sorts after emoji_1f384
   * because "1f385" is above "1f384", and before emoji_1f388, all before the '_' is reached. Its
   * ID is 0x7f080148.
   */
  public static final int emoji_1f385_1f3fb = 0x7f080148;

  public static final int emoji_1f388 = 0x7f080149;

  public static final int emoji_1f389 = 0x7f08014a;

  public static final int emoji_1f38a = 0x7f08014b;

  public static final int emoji_1f38b = 0x7f08014c;

  public static final int emoji_1f38d = 0x7f08014d;

  public static final int emoji_1f390 = 0x7f08014e;

  public static final int emoji_1f393 = 0x7f08014f;

  public static final int emoji_1f396 = 0x7f080150;

  public static final int emoji_1f397 = 0x7f080151;

  public static final int emoji_1f399 = 0x7f080152;

  public static final int emoji_1f39a = 0x7f080153;

  public static final int emoji_1f39b = 0x7f080154;

  public static final int emoji_1f39e = 0x7f080155;

  public static final int emoji_1f39f = 0x7f080156;

  public static final int emoji_1f3a0 = 0x7f080157;

  public static final int emoji_1f3a2 = 0x7f080158;

  public static final int emoji_1f3a3 = 0x7f080159;

  public static final int emoji_1f3a6 = 0x7f08015a;

  public static final int emoji_1f3a7 = 0x7f08015b;

  public static final int emoji_1f3a8 = 0x7f08015c;

  public static final int emoji_1f3a9 = 0x7f08015d;

  public static final int emoji_1f3ac = 0x7f08015e;

  public static final int emoji_1f3ae = 0x7f08015f;

  public static final int emoji_1f3af = 0x7f080160;

  public static final int emoji_1f3b1 = 0x7f080161;

  public static final int emoji_1f3b2 = 0x7f080162;

  public static final int emoji_1f3b3 = 0x7f080163;

  public static final int emoji_1f3b4 = 0x7f080164;

  public static final int emoji_1f3b5 = 0x7f080165;

  public static final int emoji_1f3b6 = 0x7f080166;

  public static final int emoji_1f3b7 = 0x7f080167;

  public static final int emoji_1f3b8 = 0x7f080168;

  public static final int emoji_1f3b9 = 0x7f080169;

  public static final int emoji_1f3ba = 0x7f08016a;

  public static final int emoji_1f3bb = 0x7f08016b;

  public static final int emoji_1f3bc = 0x7f08016c;

  public static final int emoji_1f3bd = 0x7f08016d;

  public static final int emoji_1f3be = 0x7f08016e;

  public static final int emoji_1f3bf = 0x7f08016f;

  public static final int emoji_1f3c0 = 0x7f080170;

  public static final int emoji_1f3c1 = 0x7f080171;

  public static final int emoji_1f3c3_1f3fb = 0x7f080172;

  public static final int emoji_1f3c5 = 0x7f080173;

  public static final int emoji_1f3c6 = 0x7f080174;

  public static final int emoji_1f3c8 = 0x7f080175;

  public static final int emoji_1f3c9 = 0x7f080176;

  public static final int emoji_1f3f3 = 0x7f080177;

  public static final int emoji_1f3f4 = 0x7f080178;

  public static final int emoji_1f3f5 = 0x7f080179;

  public static final int emoji_1f3f7 = 0x7f08017a;

  public static final int emoji_1f3f8 = 0x7f08017b;

  public static final int emoji_1f3f9 = 0x7f08017c;

  public static final int emoji_1f3fa = 0x7f08017d;

  /**
   * The five names emoji_1f3fb to emoji_1f3ff, at 0x7f08017e to 0x7f080182, share their suffix
   * text with the second part of the two-part names. Both forms are separate fields with separate
   * IDs.
   */
  public static final int emoji_1f3fb = 0x7f08017e;

  public static final int emoji_1f3fc = 0x7f08017f;

  public static final int emoji_1f3fd = 0x7f080180;

  public static final int emoji_1f3fe = 0x7f080181;

  public static final int emoji_1f3ff = 0x7f080182;

  /**
   * emoji_1f400 at 0x7f080183 follows emoji_1f3ff because '4' is above '3' at the fourth suffix
   * character. The step from ...3ff to ...400 in the names and from 0x182 to 0x183 in the values
   * is a plain increment only because both runs happen to be dense here.
   */
  public static final int emoji_1f400 = 0x7f080183;

  public static final int emoji_1f401 = 0x7f080184;

  public static final int emoji_1f402 = 0x7f080185;

  public static final int emoji_1f403 = 0x7f080186;

  public static final int emoji_1f404 = 0x7f080187;

  public static final int emoji_1f405 = 0x7f080188;

  public static final int emoji_1f406 = 0x7f080189;

  public static final int emoji_1f407 = 0x7f08018a;

  public static final int emoji_1f408 = 0x7f08018b;

  public static final int emoji_1f409 = 0x7f08018c;

  public static final int emoji_1f40a = 0x7f08018d;

  public static final int emoji_1f40b = 0x7f08018e;

  public static final int emoji_1f40c = 0x7f08018f;

  public static final int emoji_1f40d = 0x7f080190;

  public static final int emoji_1f40e = 0x7f080191;

  public static final int emoji_1f40f = 0x7f080192;

  public static final int emoji_1f410 = 0x7f080193;

  public static final int emoji_1f411 = 0x7f080194;

  public static final int emoji_1f412 = 0x7f080195;

  public static final int emoji_1f413 = 0x7f080196;

  public static final int emoji_1f414 = 0x7f080197;

  public static final int emoji_1f415 = 0x7f080198;

  public static final int emoji_1f416 = 0x7f080199;

  public static final int emoji_1f417 = 0x7f08019a;

  public static final int emoji_1f418 = 0x7f08019b;

  public static final int emoji_1f419 = 0x7f08019c;

  public static final int emoji_1f41a = 0x7f08019d;

  public static final int emoji_1f41b = 0x7f08019e;

  public static final int emoji_1f41c = 0x7f08019f;

  public static final int emoji_1f41d = 0x7f0801a0;

  public static final int emoji_1f41e = 0x7f0801a1;

  public static final int emoji_1f41f = 0x7f0801a2;

  public static final int emoji_1f420 = 0x7f0801a3;

  public static final int emoji_1f421 = 0x7f0801a4;

  public static final int emoji_1f422 = 0x7f0801a5;

  public static final int emoji_1f423 = 0x7f0801a6;

  public static final int emoji_1f424 = 0x7f0801a7;

  public static final int emoji_1f425 = 0x7f0801a8;

  public static final int emoji_1f426 = 0x7f0801a9;

  public static final int emoji_1f427 = 0x7f0801aa;

  public static final int emoji_1f428 = 0x7f0801ab;

  public static final int emoji_1f429 = 0x7f0801ac;

  public static final int emoji_1f42a = 0x7f0801ad;

  public static final int emoji_1f42b = 0x7f0801ae;

  public static final int emoji_1f42c = 0x7f0801af;

  public static final int emoji_1f42d = 0x7f0801b0;

  public static final int emoji_1f42e = 0x7f0801b1;

  public static final int emoji_1f42f = 0x7f0801b2;

  public static final int emoji_1f430 = 0x7f0801b3;

  public static final int emoji_1f431 = 0x7f0801b4;

  public static final int emoji_1f432 = 0x7f0801b5;

  public static final int emoji_1f433 = 0x7f0801b6;

  public static final int emoji_1f434 = 0x7f0801b7;

  public static final int emoji_1f435 = 0x7f0801b8;

  public static final int emoji_1f436 = 0x7f0801b9;

  public static final int emoji_1f437 = 0x7f0801ba;

  public static final int emoji_1f438 = 0x7f0801bb;

  public static final int emoji_1f439 = 0x7f0801bc;

  public static final int emoji_1f43a = 0x7f0801bd;

  public static final int emoji_1f43b = 0x7f0801be;

  public static final int emoji_1f43c = 0x7f0801bf;

  public static final int emoji_1f43d = 0x7f0801c0;

  public static final int emoji_1f43e = 0x7f0801c1;

  public static final int emoji_1f43f = 0x7f0801c2;

  public static final int emoji_1f440 = 0x7f0801c3;

  public static final int emoji_1f441 = 0x7f0801c4;

  /**
   * A run of two-part names begins here, most ending in _1f3fb and two in _1f3fc. Each keeps its
   * place by its first part: emoji_1f442_1f3fb at 0x7f0801c5 sits between emoji_1f441 and
   * emoji_1f444.
   */
  public static final int emoji_1f442_1f3fb = 0x7f0801c5;

  public static final int emoji_1f443_1f3fb = 0x7f0801c6;

  public static final int emoji_1f444 = 0x7f0801c7;

  public static final int emoji_1f445 = 0x7f0801c8;

  public static final int emoji_1f446_1f3fb = 0x7f0801c9;

  public static final int emoji_1f447_1f3fc = 0x7f0801ca;

  public static final int emoji_1f448_1f3fb = 0x7f0801cb;

  public static final int emoji_1f449_1f3fb = 0x7f0801cc;

  public static final int emoji_1f44a_1f3fb = 0x7f0801cd;

  public static final int emoji_1f44b_1f3fb = 0x7f0801ce;

  public static final int emoji_1f44c_1f3fb = 0x7f0801cf;

  public static final int emoji_1f44d_1f3fb = 0x7f0801d0;

  public static final int emoji_1f44e_1f3fb = 0x7f0801d1;

  public static final int emoji_1f44f_1f3fc = 0x7f0801d2;

  public static final int emoji_1f450_1f3fc = 0x7f0801d3;

  public static final int emoji_1f451 = 0x7f0801d4;

  public static final int emoji_1f479 = 0x7f0801d5;

  public static final int emoji_1f47b = 0x7f0801d6;

  public static final int emoji_1f47c_1f3fc = 0x7f0801d7;

  public static final int emoji_1f47d = 0x7f0801d8;

  public static final int emoji_1f47e = 0x7f0801d9;

  public static final int emoji_1f47f = 0x7f0801da;

  public static final int emoji_1f480 = 0x7f0801db;

  public static final int emoji_1f485_1f3fb = 0x7f0801dc;

  public static final int emoji_1f489 = 0x7f0801dd;

  public static final int emoji_1f48a = 0x7f0801de;

  public static final int emoji_1f48b = 0x7f0801df;

  public static final int emoji_1f48c = 0x7f0801e0;

  public static final int emoji_1f48d = 0x7f0801e1;

  public static final int emoji_1f48e = 0x7f0801e2;

  public static final int emoji_1f490 = 0x7f0801e3;

  public static final int emoji_1f493 = 0x7f0801e4;

  public static final int emoji_1f494 = 0x7f0801e5;

  public static final int emoji_1f495 = 0x7f0801e6;

  public static final int emoji_1f496 = 0x7f0801e7;

  public static final int emoji_1f497 = 0x7f0801e8;

  public static final int emoji_1f498 = 0x7f0801e9;

  public static final int emoji_1f499 = 0x7f0801ea;

  public static final int emoji_1f49d = 0x7f0801eb;

  public static final int emoji_1f4a0 = 0x7f0801ec;

  public static final int emoji_1f4a1 = 0x7f0801ed;

  public static final int emoji_1f4a2 = 0x7f0801ee;

  public static final int emoji_1f4a3 = 0x7f0801ef;

  public static final int emoji_1f4a4 = 0x7f0801f0;

  public static final int emoji_1f4a5 = 0x7f0801f1;

  public static final int emoji_1f4a6 = 0x7f0801f2;

  public static final int emoji_1f4a7 = 0x7f0801f3;

  public static final int emoji_1f4a8 = 0x7f0801f4;

  public static final int emoji_1f4a9 = 0x7f0801f5;

  public static final int emoji_1f4aa_1f3fb = 0x7f0801f6;

  public static final int emoji_1f4ab = 0x7f0801f7;

  public static final int emoji_1f4ac = 0x7f0801f8;

  public static final int emoji_1f4ad = 0x7f0801f9;

  public static final int emoji_1f4af = 0x7f0801fa;

  public static final int emoji_1f4b0 = 0x7f0801fb;

  public static final int emoji_1f4b1 = 0x7f0801fc;

  public static final int emoji_1f4b2 = 0x7f0801fd;

  public static final int emoji_1f4b3 = 0x7f0801fe;

  public static final int emoji_1f4b4 = 0x7f0801ff;

  public static final int emoji_1f4b5 = 0x7f080200;

  public static final int emoji_1f4b6 = 0x7f080201;

  public static final int emoji_1f4b7 = 0x7f080202;

  public static final int emoji_1f4b9 = 0x7f080203;

  public static final int emoji_1f4ba = 0x7f080204;

  public static final int emoji_1f4bc = 0x7f080205;

  public static final int emoji_1f4c1 = 0x7f080206;

  public static final int emoji_1f4c2 = 0x7f080207;

  public static final int emoji_1f4c4 = 0x7f080208;

  public static final int emoji_1f4c5 = 0x7f080209;

  public static final int emoji_1f4c6 = 0x7f08020a;

  public static final int emoji_1f4c7 = 0x7f08020b;

  public static final int emoji_1f4c8 = 0x7f08020c;

  public static final int emoji_1f4c9 = 0x7f08020d;

  public static final int emoji_1f4ca = 0x7f08020e;

  public static final int emoji_1f4cb = 0x7f08020f;

  public static final int emoji_1f4cc = 0x7f080210;

  public static final int emoji_1f4ce = 0x7f080211;

  public static final int emoji_1f4d1 = 0x7f080212;

  public static final int emoji_1f4dc = 0x7f080213;

  public static final int emoji_1f4dd = 0x7f080214;

  public static final int emoji_1f4e2 = 0x7f080215;

  public static final int emoji_1f4e3 = 0x7f080216;

  public static final int emoji_1f4e6 = 0x7f080217;

  public static final int emoji_1f4f0 = 0x7f080218;

  public static final int emoji_1f4f6 = 0x7f080219;

  public static final int emoji_1f4ff = 0x7f08021a;

  public static final int emoji_1f500 = 0x7f08021b;

  public static final int emoji_1f501 = 0x7f08021c;

  public static final int emoji_1f502 = 0x7f08021d;

  public static final int emoji_1f503 = 0x7f08021e;

  public static final int emoji_1f504 = 0x7f08021f;

  public static final int emoji_1f507 = 0x7f080220;

  public static final int emoji_1f508 = 0x7f080221;

  public static final int emoji_1f509 = 0x7f080222;

  public static final int emoji_1f510 = 0x7f080223;

  public static final int emoji_1f511 = 0x7f080224;

  public static final int emoji_1f512 = 0x7f080225;

  public static final int emoji_1f513 = 0x7f080226;

  public static final int emoji_1f514 = 0x7f080227;

  public static final int emoji_1f515 = 0x7f080228;

  public static final int emoji_1f516 = 0x7f080229;

  public static final int emoji_1f517 = 0x7f08022a;

  public static final int emoji_1f518 = 0x7f08022b;

  public static final int emoji_1f519 = 0x7f08022c;

  public static final int emoji_1f51a = 0x7f08022d;

  public static final int emoji_1f51b = 0x7f08022e;

  public static final int emoji_1f51c = 0x7f08022f;

  public static final int emoji_1f51d = 0x7f080230;

  public static final int emoji_1f51e = 0x7f080231;

  public static final int emoji_1f51f = 0x7f080232;

  public static final int emoji_1f520 = 0x7f080233;

  public static final int emoji_1f521 = 0x7f080234;

  public static final int emoji_1f522 = 0x7f080235;

  public static final int emoji_1f523 = 0x7f080236;

  public static final int emoji_1f524 = 0x7f080237;

  public static final int emoji_1f525 = 0x7f080238;

  public static final int emoji_1f526 = 0x7f080239;

  public static final int emoji_1f527 = 0x7f08023a;

  public static final int emoji_1f528 = 0x7f08023b;

  public static final int emoji_1f529 = 0x7f08023c;

  public static final int emoji_1f52a = 0x7f08023d;

  public static final int emoji_1f52b = 0x7f08023e;

  public static final int emoji_1f52c = 0x7f08023f;

  public static final int emoji_1f52d = 0x7f080240;

  public static final int emoji_1f52e = 0x7f080241;

  public static final int emoji_1f52f = 0x7f080242;

  public static final int emoji_1f531 = 0x7f080243;

  public static final int emoji_1f532 = 0x7f080244;

  public static final int emoji_1f533 = 0x7f080245;

  public static final int emoji_1f534 = 0x7f080246;

  public static final int emoji_1f535 = 0x7f080247;

  public static final int emoji_1f536 = 0x7f080248;

  public static final int emoji_1f537 = 0x7f080249;

  public static final int emoji_1f538 = 0x7f08024a;

  public static final int emoji_1f539 = 0x7f08024b;

  public static final int emoji_1f53a = 0x7f08024c;

  public static final int emoji_1f53b = 0x7f08024d;

  public static final int emoji_1f53c = 0x7f08024e;

  public static final int emoji_1f53d = 0x7f08024f;

  public static final int emoji_1f549 = 0x7f080250;

  public static final int emoji_1f550 = 0x7f080251;

  public static final int emoji_1f55c = 0x7f080252;

  public static final int emoji_1f56f = 0x7f080253;

  public static final int emoji_1f570 = 0x7f080254;

  public static final int emoji_1f576 = 0x7f080255;

  public static final int emoji_1f577 = 0x7f080256;

  public static final int emoji_1f578 = 0x7f080257;

  public static final int emoji_1f579 = 0x7f080258;

  public static final int emoji_1f587 = 0x7f080259;

  public static final int emoji_1f58a = 0x7f08025a;

  public static final int emoji_1f58b = 0x7f08025b;

  public static final int emoji_1f58c = 0x7f08025c;

  public static final int emoji_1f58d = 0x7f08025d;

  public static final int emoji_1f590_1f3fb = 0x7f08025e;

  public static final int emoji_1f595_1f3fb = 0x7f08025f;

  public static final int emoji_1f596_1f3fb = 0x7f080260;

  public static final int emoji_1f5d1 = 0x7f080261;

  public static final int emoji_1f5d2 = 0x7f080262;

  public static final int emoji_1f5d3 = 0x7f080263;

  public static final int emoji_1f5ef = 0x7f080264;

  public static final int emoji_1f5f3 = 0x7f080265;

  /**
   * The emoji_1f60x to emoji_1f64x names form the longest dense stretch, from 0x7f080266. Within
   * it, the two-part emoji_1f645_1f3fc at 0x7f0802ab still falls in suffix order between
   * emoji_1f644 and emoji_1f646_1f3fb.
   */
  public static final int emoji_1f600 = 0x7f080266;

  public static final int emoji_1f601 = 0x7f080267;

  public static final int emoji_1f602 = 0x7f080268;

  public static final int emoji_1f603 = 0x7f080269;

  public static final int emoji_1f604 = 0x7f08026a;

  public static final int emoji_1f605 = 0x7f08026b;

  public static final int emoji_1f606 = 0x7f08026c;

  public static final int emoji_1f607 = 0x7f08026d;

  public static final int emoji_1f608 = 0x7f08026e;

  public static final int emoji_1f609 = 0x7f08026f;

  public static final int emoji_1f60a = 0x7f080270;

  public static final int emoji_1f60b = 0x7f080271;

  public static final int emoji_1f60c = 0x7f080272;

  public static final int emoji_1f60d = 0x7f080273;

  public static final int emoji_1f60e = 0x7f080274;

  public static final int emoji_1f60f = 0x7f080275;

  public static final int emoji_1f610 = 0x7f080276;

  public static final int emoji_1f611 = 0x7f080277;

  public static final int emoji_1f612 = 0x7f080278;

  public static final int emoji_1f613 = 0x7f080279;

  public static final int emoji_1f614 = 0x7f08027a;

  public static final int emoji_1f615 = 0x7f08027b;

  public static final int emoji_1f616 = 0x7f08027c;

  public static final int emoji_1f617 = 0x7f08027d;

  public static final int emoji_1f618 = 0x7f08027e;

  public static final int emoji_1f619 = 0x7f08027f;

  public static final int emoji_1f61a = 0x7f080280;

  public static final int emoji_1f61b = 0x7f080281;

  public static final int emoji_1f61c = 0x7f080282;

  public static final int emoji_1f61d = 0x7f080283;

  public static final int emoji_1f61e = 0x7f080284;

  public static final int emoji_1f61f = 0x7f080285;

  public static final int emoji_1f620 = 0x7f080286;

  public static final int emoji_1f621 = 0x7f080287;

  public static final int emoji_1f622 = 0x7f080288;

  public static final int emoji_1f623 = 0x7f080289;

  public static final int emoji_1f624 = 0x7f08028a;

  public static final int emoji_1f625 = 0x7f08028b;

  public static final int emoji_1f626 = 0x7f08028c;

  public static final int emoji_1f627 = 0x7f08028d;

  public static final int emoji_1f628 = 0x7f08028e;

  public static final int emoji_1f629 = 0x7f08028f;

  public static final int emoji_1f62a = 0x7f080290;

  public static final int emoji_1f62b = 0x7f080291;

  public static final int emoji_1f62c = 0x7f080292;

  public static final int emoji_1f62d = 0x7f080293;

  public static final int emoji_1f62e = 0x7f080294;

  public static final int emoji_1f62f = 0x7f080295;

  public static final int emoji_1f630 = 0x7f080296;

  public static final int emoji_1f631 = 0x7f080297;

  public static final int emoji_1f632 = 0x7f080298;

  public static final int emoji_1f633 = 0x7f080299;

  public static final int emoji_1f634 = 0x7f08029a;

  public static final int emoji_1f635 = 0x7f08029b;

  public static final int emoji_1f636 = 0x7f08029c;

  public static final int emoji_1f637 = 0x7f08029d;

  public static final int emoji_1f638 = 0x7f08029e;

  public static final int emoji_1f639 = 0x7f08029f;

  public static final int emoji_1f63a = 0x7f0802a0;

  public static final int emoji_1f63b = 0x7f0802a1;

  public static final int emoji_1f63c = 0x7f0802a2;

  public static final int emoji_1f63d = 0x7f0802a3;

  public static final int emoji_1f63e = 0x7f0802a4;

  public static final int emoji_1f63f = 0x7f0802a5;

  public static final int emoji_1f640 = 0x7f0802a6;

  public static final int emoji_1f641 = 0x7f0802a7;

  public static final int emoji_1f642 = 0x7f0802a8;

  public static final int emoji_1f643 = 0x7f0802a9;

  public static final int emoji_1f644 = 0x7f0802aa;

  public static final int emoji_1f645_1f3fc = 0x7f0802ab;

  public static final int emoji_1f646_1f3fb = 0x7f0802ac;

  public static final int emoji_1f647_1f3fb = 0x7f0802ad;

  public static final int emoji_1f648 = 0x7f0802ae;

  public static final int emoji_1f649 = 0x7f0802af;

  public static final int emoji_1f64a = 0x7f0802b0;

  public static final int emoji_1f64f_1f3fb = 0x7f0802b1;

  public static final int emoji_1f680 = 0x7f0802b2;

  public static final int emoji_1f681 = 0x7f0802b3;

  public static final int emoji_1f6a9 = 0x7f0802b4;

  /**
   * After emoji_1f6a9 at 0x7f0802b4 the next suffix jumps to 1f910. The IDs still step by one to
   * 0x7f0802b5, because each ID counts sorted names, not suffix values.
   */
  public static final int emoji_1f910 = 0x7f0802b5;

  public static final int emoji_1f911 = 0x7f0802b6;

  public static final int emoji_1f912 = 0x7f0802b7;

  public static final int emoji_1f913 = 0x7f0802b8;

  public static final int emoji_1f914 = 0x7f0802b9;

  public static final int emoji_1f915 = 0x7f0802ba;

  public static final int emoji_1f916 = 0x7f0802bb;

  public static final int emoji_1f917 = 0x7f0802bc;

  public static final int emoji_1f918_1f3fb = 0x7f0802bd;

  public static final int emoji_1f980 = 0x7f0802be;

  public static final int emoji_1f981 = 0x7f0802bf;

  public static final int emoji_1f982 = 0x7f0802c0;

  public static final int emoji_1f984 = 0x7f0802c1;

  /**
   * emoji_203c at 0x7f0802c2 follows every emoji_1f name because its first suffix character '2' is
   * above '1'. Its four-character suffix is shorter than the five-character ones before it, which
   * plays no part once the first character differs.
   */
  public static final int emoji_203c = 0x7f0802c2;

  public static final int emoji_2049 = 0x7f0802c3;

  public static final int emoji_2122 = 0x7f0802c4;

  public static final int emoji_2139 = 0x7f0802c5;

  public static final int emoji_2194 = 0x7f0802c6;

  public static final int emoji_2195 = 0x7f0802c7;

  public static final int emoji_2196 = 0x7f0802c8;

  public static final int emoji_2197 = 0x7f0802c9;

  public static final int emoji_2198 = 0x7f0802ca;

  public static final int emoji_2199 = 0x7f0802cb;

  public static final int emoji_21a9 = 0x7f0802cc;

  public static final int emoji_21aa = 0x7f0802cd;

  public static final int emoji_231a = 0x7f0802ce;

  public static final int emoji_231b = 0x7f0802cf;

  public static final int emoji_2328 = 0x7f0802d0;

  public static final int emoji_23e9 = 0x7f0802d1;

  public static final int emoji_23ea = 0x7f0802d2;

  public static final int emoji_23eb = 0x7f0802d3;

  public static final int emoji_23ec = 0x7f0802d4;

  public static final int emoji_23ed = 0x7f0802d5;

  public static final int emoji_23ee = 0x7f0802d6;

  public static final int emoji_23ef = 0x7f0802d7;

  public static final int emoji_23f1 = 0x7f0802d8;

  public static final int emoji_23f2 = 0x7f0802d9;

  public static final int emoji_23f3 = 0x7f0802da;

  public static final int emoji_23f8 = 0x7f0802db;

  public static final int emoji_23f9 = 0x7f0802dc;

  public static final int emoji_23fa = 0x7f0802dd;

  public static final int emoji_25aa = 0x7f0802de;

  public static final int emoji_25ab = 0x7f0802df;

  public static final int emoji_25b6 = 0x7f0802e0;

  public static final int emoji_25c0 = 0x7f0802e1;

  public static final int emoji_25fb = 0x7f0802e2;

  public static final int emoji_25fc = 0x7f0802e3;

  public static final int emoji_25fd = 0x7f0802e4;

  public static final int emoji_25fe = 0x7f0802e5;

  public static final int emoji_2600 = 0x7f0802e6;

  public static final int emoji_2601 = 0x7f0802e7;

  public static final int emoji_2602 = 0x7f0802e8;

  public static final int emoji_2603 = 0x7f0802e9;

  public static final int emoji_2604 = 0x7f0802ea;

  public static final int emoji_2611 = 0x7f0802eb;

  public static final int emoji_2614 = 0x7f0802ec;

  public static final int emoji_2615 = 0x7f0802ed;

  public static final int emoji_2618 = 0x7f0802ee;

  public static final int emoji_261d_1f3fb = 0x7f0802ef;

  public static final int emoji_2620 = 0x7f0802f0;

  public static final int emoji_2626 = 0x7f0802f1;

  public static final int emoji_262a = 0x7f0802f2;

  public static final int emoji_262e = 0x7f0802f3;

  public static final int emoji_262f = 0x7f0802f4;

  public static final int emoji_2638 = 0x7f0802f5;

  public static final int emoji_2639 = 0x7f0802f6;

  public static final int emoji_263a = 0x7f0802f7;

  public static final int emoji_2648 = 0x7f0802f8;

  public static final int emoji_2649 = 0x7f0802f9;

  public static final int emoji_264a = 0x7f0802fa;

  public static final int emoji_264b = 0x7f0802fb;

  public static final int emoji_264c = 0x7f0802fc;

  public static final int emoji_264d = 0x7f0802fd;

  public static final int emoji_264e = 0x7f0802fe;

  public static final int emoji_264f = 0x7f0802ff;

  public static final int emoji_2650 = 0x7f080300;

  public static final int emoji_2651 = 0x7f080301;

  public static final int emoji_2652 = 0x7f080302;

  public static final int emoji_2653 = 0x7f080303;

  public static final int emoji_2660 = 0x7f080304;

  public static final int emoji_2663 = 0x7f080305;

  public static final int emoji_2665 = 0x7f080306;

  public static final int emoji_2666 = 0x7f080307;

  public static final int emoji_267b = 0x7f080308;

  public static final int emoji_267f = 0x7f080309;

  public static final int emoji_2692 = 0x7f08030a;

  public static final int emoji_2693 = 0x7f08030b;

  public static final int emoji_2694 = 0x7f08030c;

  public static final int emoji_2696 = 0x7f08030d;

  public static final int emoji_2697 = 0x7f08030e;

  public static final int emoji_2699 = 0x7f08030f;

  public static final int emoji_269c = 0x7f080310;

  public static final int emoji_26a1 = 0x7f080311;

  public static final int emoji_26aa = 0x7f080312;

  public static final int emoji_26ab = 0x7f080313;

  public static final int emoji_26b0 = 0x7f080314;

  public static final int emoji_26b1 = 0x7f080315;

  public static final int emoji_26bd = 0x7f080316;

  public static final int emoji_26be = 0x7f080317;

  public static final int emoji_26c4 = 0x7f080318;

  public static final int emoji_26c5 = 0x7f080319;

  public static final int emoji_26c8 = 0x7f08031a;

  public static final int emoji_26ce = 0x7f08031b;

  public static final int emoji_26cf = 0x7f08031c;

  public static final int emoji_26d1 = 0x7f08031d;

  public static final int emoji_26d3 = 0x7f08031e;

  public static final int emoji_26d4 = 0x7f08031f;

  public static final int emoji_26e9 = 0x7f080320;

  public static final int emoji_26f0 = 0x7f080321;

  public static final int emoji_26f1 = 0x7f080322;

  public static final int emoji_26f2 = 0x7f080323;

  public static final int emoji_26f3 = 0x7f080324;

  public static final int emoji_26f5 = 0x7f080325;

  public static final int emoji_26f8 = 0x7f080326;

  public static final int emoji_2702 = 0x7f080327;

  public static final int emoji_2705 = 0x7f080328;

  public static final int emoji_2708 = 0x7f080329;

  public static final int emoji_270f = 0x7f08032a;

  public static final int emoji_2712 = 0x7f08032b;

  public static final int emoji_2714 = 0x7f08032c;

  public static final int emoji_2716 = 0x7f08032d;

  public static final int emoji_271d = 0x7f08032e;

  public static final int emoji_2721 = 0x7f08032f;

  public static final int emoji_2728 = 0x7f080330;

  public static final int emoji_2733 = 0x7f080331;

  public static final int emoji_2734 = 0x7f080332;

  public static final int emoji_2744 = 0x7f080333;

  public static final int emoji_2747 = 0x7f080334;

  public static final int emoji_274c = 0x7f080335;

  public static final int emoji_274e = 0x7f080336;

  public static final int emoji_2753 = 0x7f080337;

  public static final int emoji_2754 = 0x7f080338;

  public static final int emoji_2755 = 0x7f080339;

  public static final int emoji_2757 = 0x7f08033a;

  public static final int emoji_2763 = 0x7f08033b;

  public static final int emoji_2764 = 0x7f08033c;

  public static final int emoji_2795 = 0x7f08033d;

  public static final int emoji_2796 = 0x7f08033e;

  public static final int emoji_2797 = 0x7f08033f;

  public static final int emoji_27a1 = 0x7f080340;

  public static final int emoji_27b0 = 0x7f080341;

  public static final int emoji_27bf = 0x7f080342;

  public static final int emoji_2934 = 0x7f080343;

  public static final int emoji_2935 = 0x7f080344;

  public static final int emoji_2b05 = 0x7f080345;

  public static final int emoji_2b06 = 0x7f080346;

  public static final int emoji_2b07 = 0x7f080347;

  public static final int emoji_2b1b = 0x7f080348;

  public static final int emoji_2b1c = 0x7f080349;

  public static final int emoji_2b50 = 0x7f08034a;

  public static final int emoji_2b55 = 0x7f08034b;

  public static final int emoji_3030 = 0x7f08034c;

  public static final int emoji_303d = 0x7f08034d;

  public static final int emoji_3297 = 0x7f08034e;

  public static final int emoji_3299 = 0x7f08034f;

  /**
   * emoji_871 is the last emoji_ field at 0x7f080350. Its suffix starts with '8', above the '3' of
   * emoji_3299, so it sorts after all the 2xxx and 3xxx names despite being shorter.
   */
  public static final int emoji_871 = 0x7f080350;

  /**
   * empty_drawable at 0x7f080351 follows emoji_871 because "emp" sorts above "emo" ('p' is above
   * 'o'). Like every field here, it is only an ID; its content lives in the resource it names.
   */
  public static final int empty_drawable = 0x7f080351;

  /**
   * gwj at 0x7f080352 sits between the e and i names by its first letter.
   */
  public static final int gwj = 0x7f080352;

  /**
   * ic_clock_black_24dp starts the ic_ block at 0x7f080353. It precedes the ic_emoji_ names
   * because 'c' is below 'e'.
   */
  public static final int ic_clock_black_24dp = 0x7f080353;

  /**
   * Each ic_emoji_ category has three names: base, _activated, _normal. They sort in that order
   * because the base is a prefix of the others and 'a' is below 'n'. nature takes 0x7f080354 to
   * 0x7f080356, so within any category base + 1 is _activated and base + 2 is _normal.
   */
  public static final int ic_emoji_nature_light = 0x7f080354;

  public static final int ic_emoji_nature_light_activated = 0x7f080355;

  public static final int ic_emoji_nature_light_normal = 0x7f080356;

  public static final int ic_emoji_objects_light = 0x7f080357;

  public static final int ic_emoji_objects_light_activated = 0x7f080358;

  public static final int ic_emoji_objects_light_normal = 0x7f080359;

  public static final int ic_emoji_people_light = 0x7f08035a;

  public static final int ic_emoji_people_light_activated = 0x7f08035b;

  public static final int ic_emoji_people_light_normal = 0x7f08035c;

  public static final int ic_emoji_places_light = 0x7f08035d;

  public static final int ic_emoji_places_light_activated = 0x7f08035e;

  public static final int ic_emoji_places_light_normal = 0x7f08035f;

  /**
   * The recent triple at 0x7f080360 to 0x7f080362 follows places, and symbols follows recent at
   * 0x7f080363. The six categories are ordered nature, objects, people, places, recent, symbols by
   * letter, which fixes each triple's base value.
   */
  public static final int ic_emoji_recent_light = 0x7f080360;

  public static final int ic_emoji_recent_light_activated = 0x7f080361;

  public static final int ic_emoji_recent_light_normal = 0x7f080362;

  public static final int ic_emoji_symbols_light = 0x7f080363;

  public static final int ic_emoji_symbols_light_activated = 0x7f080364;

  public static final int ic_emoji_symbols_light_normal = 0x7f080365;

  /**
   * ic_keyboard_black_24dp at 0x7f080366 follows the ic_emoji_ names because 'k' is above 'e'. It
   * separates the emoji triples from the launcher pair.
   */
  public static final int ic_keyboard_black_24dp = 0x7f080366;

  /**
   * The two launcher names sort background before foreground and take 0x7f080367 and 0x7f080368.
   */
  public static final int ic_launcher_background = 0x7f080367;

  public static final int ic_launcher_foreground = 0x7f080368;

  /**
   * The four ic_mtrl_ names run 0x7f080369 to 0x7f08036c. ic_mtrl_checked_circle comes first
   * because "checked" sorts below "chip".
   */
  public static final int ic_mtrl_checked_circle = 0x7f080369;

  public static final int ic_mtrl_chip_checked_black = 0x7f08036a;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08036b;

  public static final int ic_mtrl_chip_close_circle = 0x7f08036c;

  /**
   * The four ic_toast_default_ names sort error, info, succeed, warn, from 0x7f08036d to
   * 0x7f080370. Code choosing among them by a status value has to map each status to its own
   * field, since their order is alphabetical, not by severity.
   */
  public static final int ic_toast_default_error = 0x7f08036d;

  public static final int ic_toast_default_info = 0x7f08036e;

  public static final int ic_toast_default_succeed = 0x7f08036f;

  public static final int ic_toast_default_warn = 0x7f080370;

  /**
   * keyboard_background_holo, link and lock take 0x7f080371 to 0x7f080373 in letter order. link
   * precedes lock because 'i' is below 'o'.
   */
  public static final int keyboard_background_holo = 0x7f080371;

  /**
   * link at 0x7f080372 and lock at 0x7f080373 are single-word names. They sit between keyboard_
   * and match_ purely by spelling.
   */
  public static final int link = 0x7f080372;

  public static final int lock = 0x7f080373;

  /**
   * The match_chat_01_ frames use five-digit padding, 00000 to 00020, so their IDs run from
   * 0x7f080374 in step. Frame n equals 0x7f080374 + n; for example, 00020 gives 0x374 + 0x14 =
   * 0x388, which matches the last declared value.
   */
  public static final int match_chat_01_00000 = 0x7f080374;

  public static final int match_chat_01_00001 = 0x7f080375;

  public static final int match_chat_01_00002 = 0x7f080376;

  public static final int match_chat_01_00003 = 0x7f080377;

  public static final int match_chat_01_00004 = 0x7f080378;

  public static final int match_chat_01_00005 = 0x7f080379;

  public static final int match_chat_01_00006 = 0x7f08037a;

  public static final int match_chat_01_00007 = 0x7f08037b;

  public static final int match_chat_01_00008 = 0x7f08037c;

  public static final int match_chat_01_00009 = 0x7f08037d;

  public static final int match_chat_01_00010 = 0x7f08037e;

  public static final int match_chat_01_00011 = 0x7f08037f;

  public static final int match_chat_01_00012 = 0x7f080380;

  public static final int match_chat_01_00013 = 0x7f080381;

  public static final int match_chat_01_00014 = 0x7f080382;

  public static final int match_chat_01_00015 = 0x7f080383;

  public static final int match_chat_01_00016 = 0x7f080384;

  public static final int match_chat_01_00017 = 0x7f080385;

  public static final int match_chat_01_00018 = 0x7f080386;

  public static final int match_chat_01_00019 = 0x7f080387;

  /**
   * match_chat_01_00020 at 0x7f080388 is the 21st and last frame. The next value, 0x7f080389,
   * belongs to material_cursor_drawable, so stepping one past the run leaves the sequence.
   */
  public static final int match_chat_01_00020 = 0x7f080388;

  /**
   * The material_ names take 0x7f080389 to 0x7f080392. Among the keyboard_arrow names the order is
   * left, next, previous, right, by letter, so left and right are not adjacent in value.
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
   * The ms_ names form several numbered runs with unpadded single-digit suffixes, which still sort
   * numerically because every suffix in a run has one digit. ms_drop_down_1 to ms_drop_down_4 take
   * 0x7f080393 to 0x7f080396.
   */
  public static final int ms_drop_down_1 = 0x7f080393;

  public static final int ms_drop_down_2 = 0x7f080394;

  public static final int ms_drop_down_3 = 0x7f080395;

  public static final int ms_drop_down_4 = 0x7f080396;

  /**
   * ms_dynamic_tapes_1 to _8 take 0x7f080397 to 0x7f08039e, and ms_dynamic_voice_1 to _3 follow at
   * 0x7f08039f to 0x7f0803a1. Both runs are contiguous, so within each, suffix n is the _1 value
   * plus n − 1.
   */
  public static final int ms_dynamic_tapes_1 = 0x7f080397;

  public static final int ms_dynamic_tapes_2 = 0x7f080398;

  public static final int ms_dynamic_tapes_3 = 0x7f080399;

  public static final int ms_dynamic_tapes_4 = 0x7f08039a;

  public static final int ms_dynamic_tapes_5 = 0x7f08039b;

  public static final int ms_dynamic_tapes_6 = 0x7f08039c;

  public static final int ms_dynamic_tapes_7 = 0x7f08039d;

  public static final int ms_dynamic_tapes_8 = 0x7f08039e;

  /**
   * The voice run ends at 0x7f0803a1. The next value belongs to ms_play_icon_gif1, so a loop over
   * voice frames bounded by a count larger than 3 would step into the gif names.
   */
  public static final int ms_dynamic_voice_1 = 0x7f08039f;

  public static final int ms_dynamic_voice_2 = 0x7f0803a0;

  public static final int ms_dynamic_voice_3 = 0x7f0803a1;

  /**
   * ms_play_icon_gif1 to gif8 take 0x7f0803a2 to 0x7f0803a9. A ninth frame named gif10 would sort
   * between gif1 and gif2 under character order and shift every value after gif1.
   */
  public static final int ms_play_icon_gif1 = 0x7f0803a2;

  public static final int ms_play_icon_gif2 = 0x7f0803a3;

  public static final int ms_play_icon_gif3 = 0x7f0803a4;

  public static final int ms_play_icon_gif4 = 0x7f0803a5;

  public static final int ms_play_icon_gif5 = 0x7f0803a6;

  public static final int ms_play_icon_gif6 = 0x7f0803a7;

  public static final int ms_play_icon_gif7 = 0x7f0803a8;

  public static final int ms_play_icon_gif8 = 0x7f0803a9;

  /**
   * ms_refresh_1 to _7 take 0x7f0803aa to 0x7f0803b0 and close the ms_ block. The suffix-n
   * formula, 0x7f0803aa + n − 1, gives 0x7f0803b0 for n = 7, matching the last field.
   */
  public static final int ms_refresh_1 = 0x7f0803aa;

  public static final int ms_refresh_2 = 0x7f0803ab;

  public static final int ms_refresh_3 = 0x7f0803ac;

  public static final int ms_refresh_4 = 0x7f0803ad;

  public static final int ms_refresh_5 = 0x7f0803ae;

  public static final int ms_refresh_6 = 0x7f0803af;

  public static final int ms_refresh_7 = 0x7f0803b0;

  /**
   * The mtrl_ names run 0x7f0803b1 to 0x7f0803b9. mtrl_popupmenu_background precedes
   * mtrl_popupmenu_background_dark as its prefix.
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

  /**
   * navigation_empty_icon at 0x7f0803ba sits between mtrl_ and notification_ by its first letter.
   */
  public static final int navigation_empty_icon = 0x7f0803ba;

  /**
   * The notification_ names take 0x7f0803bb to 0x7f0803c5. The bg_ variants sort bg, bg_low,
   * bg_low_normal, bg_low_pressed, bg_normal, bg_normal_pressed, since each shorter name that is a
   * prefix comes before its extensions.
   */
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
   * The orca_ block runs 0x7f0803c7 to 0x7f0803e4. Its attach_ names come in _normal and _pressed
   * pairs, normal first because 'n' is below 'p', so each pressed ID is its normal ID plus one.
   */
  public static final int orca_attach_camera_normal = 0x7f0803c7;

  public static final int orca_attach_camera_pressed = 0x7f0803c8;

  public static final int orca_attach_location_normal = 0x7f0803c9;

  public static final int orca_attach_location_pressed = 0x7f0803ca;

  public static final int orca_attach_photo_normal = 0x7f0803cb;

  public static final int orca_attach_photo_pressed = 0x7f0803cc;

  public static final int orca_attachments_arrow = 0x7f0803cd;

  public static final int orca_attachments_arrow_reversed = 0x7f0803ce;

  public static final int orca_composer_divider_horizontal = 0x7f0803cf;

  public static final int orca_composer_divider_vertical = 0x7f0803d0;

  public static final int orca_composer_popup_active_normal = 0x7f0803d1;

  public static final int orca_composer_popup_active_pressed = 0x7f0803d2;

  public static final int orca_composer_popup_normal = 0x7f0803d3;

  public static final int orca_composer_popup_pressed = 0x7f0803d4;

  public static final int orca_composer_tab = 0x7f0803d5;

  public static final int orca_composer_tab_active = 0x7f0803d6;

  public static final int orca_composer_tab_dark = 0x7f0803d7;

  public static final int orca_composer_tab_pressed = 0x7f0803d8;

  public static final int orca_composer_top_divider = 0x7f0803d9;

  /**
   * The orca_emoji_ names are ordered backspace, category, more. The category names sort cars,
   * nature, objects, people, punctuation, from 0x7f0803dd to 0x7f0803e1, and these IDs are
   * separate from the ic_emoji_ triples above.
   */
  public static final int orca_emoji_backspace_back_normal = 0x7f0803da;

  public static final int orca_emoji_backspace_front_normal = 0x7f0803db;

  public static final int orca_emoji_backspace_front_pressed = 0x7f0803dc;

  public static final int orca_emoji_category_cars = 0x7f0803dd;

  public static final int orca_emoji_category_nature = 0x7f0803de;

  public static final int orca_emoji_category_objects = 0x7f0803df;

  public static final int orca_emoji_category_people = 0x7f0803e0;

  public static final int orca_emoji_category_punctuation = 0x7f0803e1;

  public static final int orca_emoji_more_back_normal = 0x7f0803e2;

  public static final int orca_emoji_more_front_normal = 0x7f0803e3;

  public static final int orca_emoji_more_front_pressed = 0x7f0803e4;

  /**
   * The six permissionx_ names take 0x7f0803e5 to 0x7f0803ea.
   */
  public static final int permissionx_default_dialog_bg = 0x7f0803e5;

  public static final int permissionx_ic_alert = 0x7f0803e6;

  public static final int permissionx_ic_install = 0x7f0803e7;

  public static final int permissionx_ic_location = 0x7f0803e8;

  public static final int permissionx_ic_setting = 0x7f0803e9;

  public static final int permissionx_ic_storage = 0x7f0803ea;

  /**
   * The picture_ block is the largest after emoji_, from 0x7f0803eb to 0x7f08043a. Names sharing a
   * stem, such as picture_btn_left_false and picture_btn_left_true, sort false before true, so
   * each true ID is its false ID plus one.
   */
  public static final int picture_album_bg = 0x7f0803eb;

  public static final int picture_anim_progress = 0x7f0803ec;

  public static final int picture_audio_placeholder = 0x7f0803ed;

  public static final int picture_btn_bottom_selector = 0x7f0803ee;

  public static final int picture_btn_left_bottom_selector = 0x7f0803ef;

  public static final int picture_btn_left_false = 0x7f0803f0;

  public static final int picture_btn_left_true = 0x7f0803f1;

  public static final int picture_btn_music_shape = 0x7f0803f2;

  public static final int picture_btn_right_bottom_selector = 0x7f0803f3;

  public static final int picture_btn_right_false = 0x7f0803f4;

  public static final int picture_btn_right_true = 0x7f0803f5;

  public static final int picture_check_green = 0x7f0803f6;

  public static final int picture_checkbox_num_selector = 0x7f0803f7;

  public static final int picture_checkbox_selector = 0x7f0803f8;

  public static final int picture_dialog_custom_bg = 0x7f0803f9;

  public static final int picture_dialog_shadow = 0x7f0803fa;

  /**
   * picture_gif_tag at 0x7f0803fb and the picture_ic_ names after it precede picture_icon_ because
   * "ic_" sorts below "ico" ('_' is below 'o').
   */
  public static final int picture_gif_tag = 0x7f0803fb;

  public static final int picture_ic_camera = 0x7f0803fc;

  public static final int picture_ic_flash_auto = 0x7f0803fd;

  public static final int picture_ic_flash_off = 0x7f0803fe;

  public static final int picture_ic_flash_on = 0x7f0803ff;

  public static final int picture_icon_arrow_down = 0x7f080400;

  public static final int picture_icon_arrow_up = 0x7f080401;

  public static final int picture_icon_audio = 0x7f080402;

  public static final int picture_icon_audio_bg = 0x7f080403;

  public static final int picture_icon_back = 0x7f080404;

  public static final int picture_icon_back_arrow = 0x7f080405;

  public static final int picture_icon_black_delete = 0x7f080406;

  public static final int picture_icon_blue_org_normal = 0x7f080407;

  public static final int picture_icon_camera = 0x7f080408;

  public static final int picture_icon_check = 0x7f080409;

  public static final int picture_icon_checked = 0x7f08040a;

  public static final int picture_icon_close = 0x7f08040b;

  public static final int picture_icon_data_error = 0x7f08040c;

  public static final int picture_icon_def = 0x7f08040d;

  public static final int picture_icon_def_qq = 0x7f08040e;

  public static final int picture_icon_delete = 0x7f08040f;

  public static final int picture_icon_delete_photo = 0x7f080410;

  public static final int picture_icon_grey_org_normal = 0x7f080411;

  public static final int picture_icon_more = 0x7f080412;

  public static final int picture_icon_no_data = 0x7f080413;

  public static final int picture_icon_orange_arrow_down = 0x7f080414;

  public static final int picture_icon_orange_arrow_up = 0x7f080415;

  public static final int picture_icon_org_normal = 0x7f080416;

  public static final int picture_icon_org_selected = 0x7f080417;

  public static final int picture_icon_placeholder = 0x7f080418;

  public static final int picture_icon_progress = 0x7f080419;

  public static final int picture_icon_sel = 0x7f08041a;

  public static final int picture_icon_sel_qq = 0x7f08041b;

  public static final int picture_icon_shadow_bg = 0x7f08041c;

  public static final int picture_icon_video = 0x7f08041d;

  public static final int picture_icon_video_play = 0x7f08041e;

  public static final int picture_icon_warning = 0x7f08041f;

  /**
   * Three picture_icon_ names at 0x7f080420 to 0x7f080422 share one word after picture_icon_ and
   * sort check, down, up.
   */
  public static final int picture_icon_wechat_check = 0x7f080420;

  public static final int picture_icon_wechat_down = 0x7f080421;

  public static final int picture_icon_wechat_up = 0x7f080422;

  public static final int picture_image_placeholder = 0x7f080423;

  public static final int picture_item_select_bg = 0x7f080424;

  public static final int picture_layer_progress = 0x7f080425;

  public static final int picture_num_oval = 0x7f080426;

  public static final int picture_num_oval_blue = 0x7f080427;

  public static final int picture_num_oval_blue_def = 0x7f080428;

  public static final int picture_orange_oval = 0x7f080429;

  public static final int picture_original_blue_checkbox = 0x7f08042a;

  public static final int picture_original_checkbox = 0x7f08042b;

  public static final int picture_original_wechat_checkbox = 0x7f08042c;

  public static final int picture_original_wechat_normal = 0x7f08042d;

  public static final int picture_original_wechat_selected = 0x7f08042e;

  public static final int picture_preview_gallery_border_bg = 0x7f08042f;

  public static final int picture_sb_thumb = 0x7f080430;

  public static final int picture_seek_bar_thumb_normal = 0x7f080431;

  public static final int picture_seek_bar_thumb_pressed = 0x7f080432;

  public static final int picture_send_button_bg = 0x7f080433;

  public static final int picture_send_button_default_bg = 0x7f080434;

  public static final int picture_view_normal = 0x7f080435;

  public static final int picture_view_press = 0x7f080436;

  public static final int picture_wechat_num_oval_normal = 0x7f080437;

  public static final int picture_wechat_num_oval_selected = 0x7f080438;

  public static final int picture_wechat_num_selector = 0x7f080439;

  public static final int picture_wechat_select_cb = 0x7f08043a;

  /**
   * progress_style at 0x7f08043b precedes progressbar at 0x7f08043c because '_' sorts below 'b' at
   * the ninth character.
   */
  public static final int progress_style = 0x7f08043b;

  public static final int progressbar = 0x7f08043c;

  /**
   * The qmui_ block runs 0x7f08043d to 0x7f08045d. qmui_divider precedes
   * qmui_divider_bottom_bitmap and qmui_divider_top_bitmap as their common prefix.
   */
  public static final int qmui_divider = 0x7f08043d;

  public static final int qmui_divider_bottom_bitmap = 0x7f08043e;

  public static final int qmui_divider_top_bitmap = 0x7f08043f;

  public static final int qmui_icon_checkbox_checked = 0x7f080440;

  public static final int qmui_icon_checkbox_normal = 0x7f080441;

  public static final int qmui_icon_checkmark = 0x7f080442;

  public static final int qmui_icon_chevron = 0x7f080443;

  public static final int qmui_icon_notify_done = 0x7f080444;

  public static final int qmui_icon_notify_error = 0x7f080445;

  public static final int qmui_icon_notify_info = 0x7f080446;

  public static final int qmui_icon_popup_close = 0x7f080447;

  public static final int qmui_icon_popup_close_with_bg = 0x7f080448;

  public static final int qmui_icon_pull_down = 0x7f080449;

  public static final int qmui_icon_quick_action_more_arrow_left = 0x7f08044a;

  public static final int qmui_icon_quick_action_more_arrow_right = 0x7f08044b;

  public static final int qmui_icon_scroll_bar = 0x7f08044c;

  public static final int qmui_icon_switch_checked = 0x7f08044d;

  public static final int qmui_icon_switch_normal = 0x7f08044e;

  public static final int qmui_icon_tip_new = 0x7f08044f;

  public static final int qmui_icon_topbar_back = 0x7f080450;

  public static final int qmui_popup_arrow_down = 0x7f080451;

  public static final int qmui_popup_bg = 0x7f080452;

  /**
   * The qmui_s_ names sort after qmui_popup_ because 's' is above 'p'. They come before
   * qmui_switch_ because '_' is below 'w' at the sixth character.
   */
  public static final int qmui_s_checkbox = 0x7f080453;

  public static final int qmui_s_icon_switch = 0x7f080454;

  public static final int qmui_s_list_item_bg_1 = 0x7f080455;

  public static final int qmui_s_list_item_bg_2 = 0x7f080456;

  public static final int qmui_s_switch_thumb = 0x7f080457;

  public static final int qmui_s_switch_track = 0x7f080458;

  public static final int qmui_switch_thumb = 0x7f080459;

  public static final int qmui_switch_thumb_checked = 0x7f08045a;

  public static final int qmui_switch_track = 0x7f08045b;

  public static final int qmui_switch_track_checked = 0x7f08045c;

  public static final int qmui_tips_point = 0x7f08045d;

  /**
   * record_play at 0x7f08045e precedes recordding at 0x7f08045f because '_' sorts below 'd' at the
   * seventh character. The name recordding is used here as spelled.
   */
  public static final int record_play = 0x7f08045e;

  public static final int recordding = 0x7f08045f;

  /**
   * seekbar_progress_drawable at 0x7f080460 and selector_pickerview_btn at 0x7f080461 sort by
   * their third letters, 'e' then 'l'.
   */
  public static final int seekbar_progress_drawable = 0x7f080460;

  /**
   * selector_pickerview_btn sits just before the shape_ block because "se" is below "sh".
   */
  public static final int selector_pickerview_btn = 0x7f080461;

  /**
   * The shape_ block spans 0x7f080462 to 0x7f080490. Names here differ by trailing number strings
   * such as _10 and _5, which sort by character, so shape_bai_10 at 0x7f080462 comes before
   * shape_bai_5 at 0x7f080463 even though 10 is larger.
   */
  public static final int shape_bai_10 = 0x7f080462;

  public static final int shape_bai_5 = 0x7f080463;

  public static final int shape_bai_r5_alpha = 0x7f080464;

  public static final int shape_bai_top_10 = 0x7f080465;

  public static final int shape_bg_r5_aplha = 0x7f080466;

  public static final int shape_black_2_transparent = 0x7f080467;

  public static final int shape_black_a_50_r10 = 0x7f080468;

  public static final int shape_btn_nol = 0x7f080469;

  public static final int shape_btn_nol_r5 = 0x7f08046a;

  public static final int shape_btn_purple_r20 = 0x7f08046b;

  public static final int shape_btn_purple_r5 = 0x7f08046c;

  public static final int shape_btn_sel = 0x7f08046d;

  public static final int shape_btn_sel_r20 = 0x7f08046e;

  public static final int shape_btn_sel_r5 = 0x7f08046f;

  public static final int shape_btn_stroke_purple_r20 = 0x7f080470;

  public static final int shape_btn_stroke_r20 = 0x7f080471;

  public static final int shape_btn_stroke_r5 = 0x7f080472;

  public static final int shape_btn_voice = 0x7f080473;

  public static final int shape_btn_white = 0x7f080474;

  public static final int shape_btn_white_a90 = 0x7f080475;

  public static final int shape_button_prink = 0x7f080476;

  public static final int shape_chat_audio_bg = 0x7f080477;

  public static final int shape_circle_white_bg_alpha = 0x7f080478;

  public static final int shape_float_voice_bg = 0x7f080479;

  public static final int shape_gift_sel = 0x7f08047a;

  public static final int shape_gift_wall_bg = 0x7f08047b;

  public static final int shape_guard_bg = 0x7f08047c;

  public static final int shape_im_edit_bg = 0x7f08047d;

  public static final int shape_pay_bg_nol = 0x7f08047e;

  public static final int shape_pay_bg_sel = 0x7f08047f;

  public static final int shape_protect_btn_bg = 0x7f080480;

  public static final int shape_tag_1 = 0x7f080481;

  public static final int shape_tag_2 = 0x7f080482;

  public static final int shape_tag_3 = 0x7f080483;

  public static final int shape_tag_stroke_blue = 0x7f080484;

  public static final int shape_tag_stroke_gray = 0x7f080485;

  public static final int shape_tag_stroke_green = 0x7f080486;

  public static final int shape_tag_stroke_orange = 0x7f080487;

  public static final int shape_tag_stroke_purple = 0x7f080488;

  public static final int shape_time_bg = 0x7f080489;

  public static final int shape_top_protec_bg = 0x7f08048a;

  public static final int shape_transparent_2_black = 0x7f08048b;

  public static final int shape_voice_bg = 0x7f08048c;

  public static final int shape_white_bottom_15 = 0x7f08048d;

  public static final int shape_white_bottom_r5 = 0x7f08048e;

  public static final int shape_wihte_r20 = 0x7f08048f;

  public static final int shape_yellow_r20 = 0x7f080490;

  /**
   * The switch_ names run 0x7f080491 to 0x7f080496. switch_bg_ sorts before switch_selector_ and
   * switch_white_ by letter, and within each pair normal precedes selected.
   */
  public static final int switch_bg_normal = 0x7f080491;

  public static final int switch_bg_selected = 0x7f080492;

  public static final int switch_selector_bg = 0x7f080493;

  public static final int switch_white_circle_normal = 0x7f080494;

  public static final int switch_white_circle_selected = 0x7f080495;

  public static final int switch_white_circle_thumb = 0x7f080496;

  /**
   * sym_keyboard_delete_holo_dark at 0x7f080497 sits between switch_ and tag_ because "sy" sorts
   * above "sw".
   */
  public static final int sym_keyboard_delete_holo_dark = 0x7f080497;

  /**
   * The tag_ names sort tag_bg_nol, tag_bg_sel, tag_select_bg, tag_text_color, from 0x7f080498 to
   * 0x7f08049b.
   */
  public static final int tag_bg_nol = 0x7f080498;

  public static final int tag_bg_sel = 0x7f080499;

  public static final int tag_select_bg = 0x7f08049a;

  /**
   * tag_text_color has the same 0x7f08 type half as every other field here. The platform therefore
   * resolves it as this table's drawable type whatever word its name contains.
   */
  public static final int tag_text_color = 0x7f08049b;

  /**
   * test_custom_background at 0x7f08049c precedes thumb because 'e' is below 'h'.
   */
  public static final int test_custom_background = 0x7f08049c;

  /**
   * thumb at 0x7f08049d is a bare one-word name. Any reference to it in code passes only this int,
   * so renaming the resource changes the field name, and each caller must change with it.
   */
  public static final int thumb = 0x7f08049d;

  /**
   * The two tooltip_frame_ names sort dark before light, at 0x7f08049e and 0x7f08049f.
   */
  public static final int tooltip_frame_dark = 0x7f08049e;

  public static final int tooltip_frame_light = 0x7f08049f;

  /**
   * The ucrop_ block runs 0x7f0804a0 to 0x7f0804b5. The ic_ names pair a plain name with an
   * _unselected name, plain first as the prefix, so crop is 0x7f0804a3 and crop_unselected
   * 0x7f0804a4.
   */
  public static final int ucrop_crop = 0x7f0804a0;

  public static final int ucrop_gif_bg = 0x7f0804a1;

  public static final int ucrop_ic_angle = 0x7f0804a2;

  public static final int ucrop_ic_crop = 0x7f0804a3;

  public static final int ucrop_ic_crop_unselected = 0x7f0804a4;

  public static final int ucrop_ic_cross = 0x7f0804a5;

  public static final int ucrop_ic_default_video = 0x7f0804a6;

  public static final int ucrop_ic_done = 0x7f0804a7;

  public static final int ucrop_ic_next = 0x7f0804a8;

  public static final int ucrop_ic_reset = 0x7f0804a9;

  public static final int ucrop_ic_rotate = 0x7f0804aa;

  public static final int ucrop_ic_rotate_unselected = 0x7f0804ab;

  public static final int ucrop_ic_scale = 0x7f0804ac;

  public static final int ucrop_ic_scale_unselected = 0x7f0804ad;

  public static final int ucrop_oval_true = 0x7f0804ae;

  public static final int ucrop_rotate = 0x7f0804af;

  public static final int ucrop_scale = 0x7f0804b0;

  public static final int ucrop_shadow_upside = 0x7f0804b1;

  public static final int ucrop_vector_ic_crop = 0x7f0804b2;

  public static final int ucrop_vector_loader = 0x7f0804b3;

  public static final int ucrop_vector_loader_animated = 0x7f0804b4;

  public static final int ucrop_wrapper_controls_shape = 0x7f0804b5;

  /**
   * The umeng_union_ block runs 0x7f0804b6 to 0x7f0804cf. Numbered names without padding, such as
   * close and close2 or mark, mark2, mark3, sort with the bare name first because it is a prefix.
   */
  public static final int umeng_union_btn_blue_shape = 0x7f0804b6;

  public static final int umeng_union_close = 0x7f0804b7;

  public static final int umeng_union_close2 = 0x7f0804b8;

  public static final int umeng_union_download_bg_shape = 0x7f0804b9;

  public static final int umeng_union_download_btn_bg_shape = 0x7f0804ba;

  public static final int umeng_union_download_done = 0x7f0804bb;

  public static final int umeng_union_download_down_arrow = 0x7f0804bc;

  public static final int umeng_union_download_icon = 0x7f0804bd;

  public static final int umeng_union_download_pause = 0x7f0804be;

  public static final int umeng_union_download_refresh = 0x7f0804bf;

  public static final int umeng_union_download_resume = 0x7f0804c0;

  public static final int umeng_union_error = 0x7f0804c1;

  public static final int umeng_union_floating_admark = 0x7f0804c2;

  public static final int umeng_union_floating_close = 0x7f0804c3;

  public static final int umeng_union_lp_back = 0x7f0804c4;

  public static final int umeng_union_lp_close = 0x7f0804c5;

  public static final int umeng_union_mark = 0x7f0804c6;

  public static final int umeng_union_mark2 = 0x7f0804c7;

  public static final int umeng_union_mark3 = 0x7f0804c8;

  public static final int umeng_union_notification_pgbar = 0x7f0804c9;

  public static final int umeng_union_pgbar = 0x7f0804ca;

  public static final int umeng_union_sound_off = 0x7f0804cb;

  public static final int umeng_union_sound_on = 0x7f0804cc;

  public static final int umeng_union_splash_action = 0x7f0804cd;

  public static final int umeng_union_splash_shake = 0x7f0804ce;

  public static final int umeng_union_splash_skip_shape = 0x7f0804cf;

  /**
   * unlock at 0x7f0804d0 follows the umeng_ names because 'n' is above 'm' at the second
   * character. It precedes upsdk_ because 'n' is below 'p'.
   */
  public static final int unlock = 0x7f0804d0;

  /**
   * The four upsdk_ names take 0x7f0804d1 to 0x7f0804d4.
   */
  public static final int upsdk_cancel_bg = 0x7f0804d1;

  public static final int upsdk_cancel_normal = 0x7f0804d2;

  public static final int upsdk_cancel_pressed_bg = 0x7f0804d3;

  public static final int upsdk_third_download_bg = 0x7f0804d4;

  /**
   * The video_ block runs 0x7f0804d5 to 0x7f0804f1. Paired names such as video_error_normal and
   * video_error_pressed, or video_pause_ and video_play_, follow the normal-before-pressed rule,
   * so the pressed ID is the normal ID plus one.
   */
  public static final int video_back = 0x7f0804d5;

  public static final int video_backward_icon = 0x7f0804d6;

  public static final int video_brightness_6_white_36dp = 0x7f0804d7;

  public static final int video_click_error_selector = 0x7f0804d8;

  public static final int video_click_pause_selector = 0x7f0804d9;

  public static final int video_click_play_selector = 0x7f0804da;

  public static final int video_dialog_progress = 0x7f0804db;

  public static final int video_dialog_progress_bg = 0x7f0804dc;

  public static final int video_enlarge = 0x7f0804dd;

  public static final int video_error_normal = 0x7f0804de;

  public static final int video_error_pressed = 0x7f0804df;

  public static final int video_forward_icon = 0x7f0804e0;

  public static final int video_jump_btn_bg = 0x7f0804e1;

  public static final int video_loading = 0x7f0804e2;

  public static final int video_loading_bg = 0x7f0804e3;

  public static final int video_pause_normal = 0x7f0804e4;

  public static final int video_pause_pressed = 0x7f0804e5;

  public static final int video_play_normal = 0x7f0804e6;

  public static final int video_play_pressed = 0x7f0804e7;

  public static final int video_progress = 0x7f0804e8;

  public static final int video_seek_progress = 0x7f0804e9;

  public static final int video_seek_thumb = 0x7f0804ea;

  public static final int video_seek_thumb_normal = 0x7f0804eb;

  public static final int video_seek_thumb_pressed = 0x7f0804ec;

  public static final int video_shrink = 0x7f0804ed;

  public static final int video_small_close = 0x7f0804ee;

  public static final int video_title_bg = 0x7f0804ef;

  public static final int video_volume_icon = 0x7f0804f0;

  public static final int video_volume_progress_bg = 0x7f0804f1;

  /**
   * voice_1 to voice_3 take 0x7f0804f2 to 0x7f0804f4, a contiguous numbered run with single-digit
   * suffixes, separate from the ms_dynamic_voice_ frames.
   */
  public static final int voice_1 = 0x7f0804f2;

  public static final int voice_2 = 0x7f0804f3;

  public static final int voice_3 = 0x7f0804f4;

  /**
   * voice_play and voice_play_from take 0x7f0804f5 and 0x7f0804f6. The shorter name comes first
   * because it is a prefix of the longer one.
   */
  public static final int voice_play = 0x7f0804f5;

  public static final int voice_play_from = 0x7f0804f6;

  /**
   * The four xupdate_ names close the table. xupdate_icon_app_update is 0x7f0804fa, entry 0x04fa =
   * 1274, so the entries run from 7 to 1274 and cover 1268 fields.
   */
  public static final int xupdate_bg_app_info = 0x7f0804f7;

  public static final int xupdate_bg_app_top = 0x7f0804f8;

  public static final int xupdate_icon_app_close = 0x7f0804f9;

  public static final int xupdate_icon_app_update = 0x7f0804fa;

  /**
   * Private, so nothing outside the class can create an instance. Together with final, this leaves
   * the static fields as the only way to use the class.
   */
  private R$drawable() {
  }
}
