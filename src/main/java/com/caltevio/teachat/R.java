package com.caltevio.teachat;

public final class R {
  public static final class mipmap {
    public static final int arrow_icon = 2131623936;

    public static final int btn_share_poster = 2131623937;

    public static final int btn_share_url = 2131623938;

    public static final int call_answer = 2131623939;

    public static final int call_hangup = 2131623940;

    public static final int call_quiet_mic = 2131623941;

    public static final int call_quiet_mic_sel = 2131623942;

    public static final int call_retract = 2131623943;

    public static final int call_retract_sel = 2131623944;

    public static final int call_speaker = 2131623945;

    public static final int call_speaker_sel = 2131623946;

    public static final int chat_add_game = 2131623947;

    public static final int chat_add_icon = 2131623948;

    public static final int chat_add_icon_close = 2131623949;

    public static final int chat_add_picture = 2131623950;

    public static final int chat_add_position_icon = 2131623951;

    public static final int chat_add_sincere_icon = 2131623952;

    public static final int chat_add_topic = 2131623953;

    public static final int chat_add_video_call = 2131623954;

    public static final int chat_add_video_icon = 2131623955;

    public static final int chat_add_voice_call = 2131623956;

    public static final int chat_call_icon = 2131623957;

    public static final int chat_emoji_icon_nol = 2131623958;

    public static final int chat_emoji_icon_sel = 2131623959;

    public static final int chat_gift_icon = 2131623960;

    public static final int chat_keyboard_icon = 2131623961;

    public static final int chat_picture_icon = 2131623962;

    public static final int chat_redbags_icon = 2131623963;

    public static final int chat_sincere_icon = 2131623964;

    public static final int chat_topic_left = 2131623965;

    public static final int chat_topic_right = 2131623966;

    public static final int chat_unread_arrow = 2131623967;

    public static final int chat_voice_icon = 2131623968;

    public static final int common_chat_emoji = 2131623969;

    public static final int common_chat_keyboard = 2131623970;

    public static final int common_ms_dynamic_share_pyq = 2131623971;

    public static final int common_ms_dynamic_share_qq = 2131623972;

    public static final int common_ms_dynamic_share_qqzone = 2131623973;

    public static final int common_ms_dynamic_share_wechat = 2131623974;

    public static final int common_ms_dynamic_share_weibo = 2131623975;

    public static final int dynamic_sofa = 2131623976;

    public static final int edit_close = 2131623977;

    public static final int edit_introduce_add_img = 2131623978;

    public static final int edit_introduce_question = 2131623979;

    public static final int get_gifts_bg_left = 2131623980;

    public static final int get_gifts_bg_right = 2131623981;

    public static final int get_gifts_icon = 2131623982;

    public static final int guardian_list_hide_icon = 2131623983;

    public static final int heart_animation = 2131623984;

    public static final int hello_button_bg = 2131623985;

    public static final int hello_selection_icom = 2131623986;

    public static final int hello_top_img = 2131623987;

    public static final int ic_approve_idcard_1 = 2131623988;

    public static final int ic_approve_idcard_2 = 2131623989;

    public static final int ic_approve_idcard_hand = 2131623990;

    public static final int ic_approve_upload = 2131623991;

    public static final int ic_approve_upload_mask_nol = 2131623992;

    public static final int ic_delete_menu = 2131623993;

    public static final int ic_launcher = 2131623994;

    public static final int ic_launcher_background = 2131623995;

    public static final int ic_launcher_foreground = 2131623996;

    public static final int ic_launcher_round = 2131623997;

    public static final int ic_share_copy = 2131623998;

    public static final int ic_share_line_left = 2131623999;

    public static final int ic_share_line_right = 2131624000;

    public static final int ic_share_save = 2131624001;

    public static final int ic_share_wx = 2131624002;

    public static final int ic_share_wx_circle = 2131624003;

    public static final int icon_meizhao_lin = 2131624004;

    public static final int icon_rzzt_line = 2131624005;

    public static final int icon_shiming = 2131624006;

    public static final int icon_upload = 2131624007;

    public static final int icon_zhenren = 2131624008;

    public static final int icon_ziliao_line = 2131624009;

    public static final int icon_zuobiao_line = 2131624010;

    public static final int img_add_pic = 2131624011;

    public static final int img_address = 2131624012;

    public static final int img_album_add = 2131624013;

    public static final int img_album_close = 2131624014;

    public static final int img_angel_bg = 2131624015;

    public static final int img_angel_label = 2131624016;

    public static final int img_back_right = 2131624017;

    public static final int img_bg = 2131624018;

    public static final int img_blacklist_remove = 2131624019;

    public static final int img_btn_heart = 2131624020;

    public static final int img_call_float = 2131624021;

    public static final int img_card_airship = 2131624022;

    public static final int img_chat = 2131624023;

    public static final int img_close_single = 2131624024;

    public static final int img_dot_black = 2131624025;

    public static final int img_dynamic_add = 2131624026;

    public static final int img_dynamic_comment = 2131624027;

    public static final int img_dynamic_heart = 2131624028;

    public static final int img_dynamic_share = 2131624029;

    public static final int img_dynamic_zan = 2131624030;

    public static final int img_dynamic_zan_sel = 2131624031;

    public static final int img_issued_button = 2131624032;

    public static final int img_issued_icon = 2131624033;

    public static final int img_item_delete = 2131624034;

    public static final int img_left_back = 2131624035;

    public static final int img_location = 2131624036;

    public static final int img_man = 2131624037;

    public static final int img_me_arrow_right = 2131624038;

    public static final int img_me_enrnings = 2131624039;

    public static final int img_me_fans = 2131624040;

    public static final int img_me_footstep = 2131624041;

    public static final int img_me_help = 2131624042;

    public static final int img_me_id_authen = 2131624043;

    public static final int img_me_recharge = 2131624044;

    public static final int img_me_setting = 2131624045;

    public static final int img_me_setting_2 = 2131624046;

    public static final int img_me_shouhu = 2131624047;

    public static final int img_me_task = 2131624048;

    public static final int img_more = 2131624049;

    public static final int img_more_white = 2131624050;

    public static final int img_my_add = 2131624051;

    public static final int img_praise = 2131624052;

    public static final int img_praise_sel = 2131624053;

    public static final int img_qrcode = 2131624054;

    public static final int img_redpacket = 2131624055;

    public static final int img_redpacket_small = 2131624056;

    public static final int img_refresh_icon = 2131624057;

    public static final int img_search = 2131624058;

    public static final int img_share_bg = 2131624059;

    public static final int img_share_bg2 = 2131624060;

    public static final int img_share_coins = 2131624061;

    public static final int img_speak = 2131624062;

    public static final int img_splash_logo = 2131624063;

    public static final int img_top_album_list_white = 2131624064;

    public static final int img_top_more_white = 2131624065;

    public static final int img_top_notice = 2131624066;

    public static final int img_video_like_sel = 2131624067;

    public static final int img_white_left_back = 2131624068;

    public static final int img_woman = 2131624069;

    public static final int iv_certificate_ok = 2131624070;

    public static final int iv_live_icon_h = 2131624071;

    public static final int iv_man_realname_ok = 2131624072;

    public static final int more_language_icon = 2131624073;

    public static final int ms_again_icon_small_normal = 2131624074;

    public static final int ms_chat_common_superscript = 2131624075;

    public static final int ms_chat_common_superscript01 = 2131624076;

    public static final int ms_dynamic_more = 2131624077;

    public static final int ms_gift_lose = 2131624078;

    public static final int ms_gift_ok = 2131624079;

    public static final int ms_gift_open = 2131624080;

    public static final int ms_guard_title_icon = 2131624081;

    public static final int ms_guardian_hint_icon = 2131624082;

    public static final int ms_live_address_icon = 2131624083;

    public static final int ms_lt_call_small = 2131624084;

    public static final int ms_lt_call_small_in = 2131624085;

    public static final int ms_lt_video_small = 2131624086;

    public static final int ms_lt_video_small_in = 2131624087;

    public static final int ms_ltq_left = 2131624088;

    public static final int ms_ltq_right = 2131624089;

    public static final int ms_my_wallet_balance_icon = 2131624090;

    public static final int ms_no_guardian_hint_icon = 2131624091;

    public static final int ms_play_icon_small = 2131624092;

    public static final int ms_round_wx = 2131624093;

    public static final int ms_suspended_icon_small = 2131624094;

    public static final int ms_wallet_integral_iocn = 2131624095;

    public static final int my_edit_add_n = 2131624096;

    public static final int my_list_charge_icon = 2131624097;

    public static final int my_list_family_icon = 2131624098;

    public static final int my_list_feedback_icon = 2131624099;

    public static final int my_list_invitation_icon = 2131624100;

    public static final int my_list_records_icon = 2131624101;

    public static final int my_list_set_icon = 2131624102;

    public static final int my_list_task_icon = 2131624103;

    public static final int my_list_vip_icon = 2131624104;

    public static final int noble_money_bg = 2131624105;

    public static final int noble_money_give = 2131624106;

    public static final int noble_top_bg = 2131624107;

    public static final int noble_top_title_left_1 = 2131624108;

    public static final int noble_top_title_right_1 = 2131624109;

    public static final int personal_man = 2131624110;

    public static final int personal_woman = 2131624111;

    public static final int popup_guard_big_icon = 2131624112;

    public static final int qq = 2131624113;

    public static final int recharge_bg = 2131624114;

    public static final int recharge_discount = 2131624115;

    public static final int recharge_icon_gold = 2131624116;

    public static final int recharge_icon_wechat = 2131624117;

    public static final int recharge_icon_zhi = 2131624118;

    public static final int recharge_select = 2131624119;

    public static final int record_like_n_nol = 2131624120;

    public static final int record_like_sel = 2131624121;

    public static final int record_play_icon_small = 2131624122;

    public static final int recording_icon_small = 2131624123;

    public static final int recording_voice_again_icon_n = 2131624124;

    public static final int recording_voice_next = 2131624125;

    public static final int recording_voice_play = 2131624126;

    public static final int recording_voice_preservation_icon_n = 2131624127;

    public static final int recording_voice_start = 2131624128;

    public static final int recording_voice_suspend = 2131624129;

    public static final int redpacket_bg = 2131624130;

    public static final int redpacket_close = 2131624131;

    public static final int redpacket_open = 2131624132;

    public static final int refill_top_message_bg = 2131624133;

    public static final int register_birthday_icon = 2131624134;

    public static final int register_delete_icon_n = 2131624135;

    public static final int register_gender_icon = 2131624136;

    public static final int register_gender_man_h = 2131624137;

    public static final int register_gender_woman_h = 2131624138;

    public static final int register_invitation_icon = 2131624139;

    public static final int register_name_icon = 2131624140;

    public static final int register_password_icon = 2131624141;

    public static final int register_phone_icon = 2131624142;

    public static final int register_refresh_icon = 2131624143;

    public static final int register_reward_bg = 2131624144;

    public static final int register_reward_icon_1 = 2131624145;

    public static final int register_reward_icon_2 = 2131624146;

    public static final int register_verification_icon = 2131624147;

    public static final int ring_not_list_empty = 2131624148;

    public static final int sel_check = 2131624149;

    public static final int sel_nor = 2131624150;

    public static final int shouchong_top_img = 2131624151;

    public static final int sign_bottom_bg = 2131624152;

    public static final int sign_close = 2131624153;

    public static final int sign_head = 2131624154;

    public static final int sign_icon_gou = 2131624155;

    public static final int sign_jiaobiao1 = 2131624156;

    public static final int sign_jiaobiao2 = 2131624157;

    public static final int tab_menu_dynamic_nol = 2131624158;

    public static final int tab_menu_dynamic_sel = 2131624159;

    public static final int tab_menu_home_nol = 2131624160;

    public static final int tab_menu_home_sel = 2131624161;

    public static final int tab_menu_me_nol = 2131624162;

    public static final int tab_menu_me_sel = 2131624163;

    public static final int tab_menu_msg_nol = 2131624164;

    public static final int tab_menu_msg_sel = 2131624165;

    public static final int toast_cancelsend = 2131624166;

    public static final int toast_microphone = 2131624167;

    public static final int toast_vol_1 = 2131624168;

    public static final int toast_vol_2 = 2131624169;

    public static final int toast_vol_3 = 2131624170;

    public static final int toast_vol_4 = 2131624171;

    public static final int toast_vol_5 = 2131624172;

    public static final int toast_vol_6 = 2131624173;

    public static final int toast_vol_7 = 2131624174;

    public static final int top_close = 2131624175;

    public static final int top_down_icon = 2131624176;

    public static final int top_search = 2131624177;

    public static final int top_sort_up_icon = 2131624178;

    public static final int top_upward_icon = 2131624179;

    public static final int video_appearance_icon = 2131624180;

    public static final int video_appearance_ok = 2131624181;

    public static final int video_call_icon = 2131624182;

    public static final int video_camera_close = 2131624183;

    public static final int video_camera_switch = 2131624184;

    public static final int video_gift = 2131624185;

    public static final int visitor_button_heart_icon = 2131624186;

    public static final int visitor_count_image = 2131624187;

    public static final int visitor_lock_icon = 2131624188;

    public static final int voice_call_icon = 2131624189;

    public static final int weixin = 2131624190;

    private mipmap() {
    }
  }

  public static final class plurals {
    public static final int mtrl_badge_content_description = 2131689472;

    private plurals() {
    }
  }

  public static final class raw {
    public static final int cashrevised = 2131755008;

    public static final int picture_music = 2131755009;

    public static final int ring = 2131755010;

    public static final int umeng_push_notification_default_sound = 2131755011;

    private raw() {
    }
  }
}
