package com.sh.gj;

public final class R {

    public static final class drawable {
        public static final int abc_ab_share_pack_holo_dark = 0x7f070006;

        public static final int abc_ab_share_pack_holo_light = 0x7f070007;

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

        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f07001e;

        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001f;

        public static final int abc_ic_clear_material = 0x7f070020;

        public static final int abc_ic_clear_mtrl_alpha = 0x7f070021;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070022;

        public static final int abc_ic_go_search_api_material = 0x7f070023;

        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f070024;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070025;

        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070026;

        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f070027;

        public static final int abc_ic_menu_overflow_material = 0x7f070028;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070029;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07002a;

        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07002b;

        public static final int abc_ic_search_api_material = 0x7f07002c;

        public static final int abc_ic_search_api_mtrl_alpha = 0x7f07002d;

        public static final int abc_ic_star_black_16dp = 0x7f07002e;

        public static final int abc_ic_star_black_36dp = 0x7f07002f;

        public static final int abc_ic_star_black_48dp = 0x7f070030;

        public static final int abc_ic_star_half_black_16dp = 0x7f070031;

        public static final int abc_ic_star_half_black_36dp = 0x7f070032;

        public static final int abc_ic_star_half_black_48dp = 0x7f070033;

        public static final int abc_ic_voice_search_api_material = 0x7f070034;

        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f070035;

        public static final int abc_item_background_holo_dark = 0x7f070036;

        public static final int abc_item_background_holo_light = 0x7f070037;

        public static final int abc_list_divider_material = 0x7f070038;

        public static final int abc_list_divider_mtrl_alpha = 0x7f070039;

        public static final int abc_list_focused_holo = 0x7f07003a;

        public static final int abc_list_longpressed_holo = 0x7f07003b;

        public static final int abc_list_pressed_holo_dark = 0x7f07003c;

        public static final int abc_list_pressed_holo_light = 0x7f07003d;

        public static final int abc_list_selector_background_transition_holo_dark = 0x7f07003e;

        public static final int abc_list_selector_background_transition_holo_light = 0x7f07003f;

        public static final int abc_list_selector_disabled_holo_dark = 0x7f070040;

        public static final int abc_list_selector_disabled_holo_light = 0x7f070041;

        public static final int abc_list_selector_holo_dark = 0x7f070042;

        public static final int abc_list_selector_holo_light = 0x7f070043;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070044;

        public static final int abc_popup_background_mtrl_mult = 0x7f070045;

        public static final int abc_ratingbar_indicator_material = 0x7f070046;

        public static final int abc_ratingbar_material = 0x7f070047;

        public static final int abc_ratingbar_small_material = 0x7f070048;

        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070049;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07004a;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07004b;

        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07004c;

        public static final int abc_scrubber_track_mtrl_alpha = 0x7f07004d;

        public static final int abc_seekbar_thumb_material = 0x7f07004e;

        public static final int abc_seekbar_tick_mark_material = 0x7f07004f;

        public static final int abc_seekbar_track_material = 0x7f070050;

        public static final int abc_spinner_mtrl_am_alpha = 0x7f070051;

        public static final int abc_spinner_textfield_background_material = 0x7f070052;

        public static final int abc_switch_thumb_material = 0x7f070053;

        public static final int abc_switch_track_mtrl_alpha = 0x7f070054;

        public static final int abc_tab_indicator_material = 0x7f070055;

        public static final int abc_tab_indicator_mtrl_alpha = 0x7f070056;

        public static final int abc_text_cursor_material = 0x7f070057;

        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070058;

        public static final int abc_text_select_handle_left_mtrl_light = 0x7f070059;

        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07005a;

        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07005b;

        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07005c;

        public static final int abc_text_select_handle_right_mtrl_light = 0x7f07005d;

        public static final int abc_textfield_activated_mtrl_alpha = 0x7f07005e;

        public static final int abc_textfield_default_mtrl_alpha = 0x7f07005f;

        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070060;

        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070061;

        public static final int abc_textfield_search_material = 0x7f070062;

        public static final int abc_vector_test = 0x7f070063;

        public static final int agree_btn_style = 0x7f070064;

        public static final int anc_ic_texture_paper_red = 0x7f070065;

        public static final int around = 0x7f070066;

        public static final int around2 = 0x7f070067;

        public static final int around_station = 0x7f070068;

        public static final int around_station_in_line = 0x7f070069;

        public static final int arrow_bottom = 0x7f07006a;

        public static final int arrow_bottom_21_15 = 0x7f07006b;

        public static final int arrow_left = 0x7f07006c;

        public static final int arrow_right = 0x7f07006d;

        public static final int arrow_top = 0x7f07006e;

        public static final int arrow_top_21_15 = 0x7f07006f;

        public static final int avd_hide_password = 0x7f070070;

        public static final int avd_show_password = 0x7f070071;

        public static final int back = 0x7f070072;

        public static final int background_circle = 0x7f070073;

        public static final int bg_bottom_bar = 0x7f070074;

        public static final int board_line = 0x7f070075;

        public static final int board_list_content_bg = 0x7f070076;

        public static final int board_list_content_bg_selector = 0x7f070077;

        public static final int board_list_content_hl = 0x7f070078;

        public static final int border_line_while = 0x7f070079;

        public static final int bottom_bg = 0x7f07007a;

        public static final int btn_checkbox_checked_mtrl = 0x7f07007b;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07007c;

        public static final int btn_checkbox_unchecked_mtrl = 0x7f07007d;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07007e;

        public static final int btn_choose_selector = 0x7f07007f;

        public static final int btn_evaluate_disabled = 0x7f070080;

        public static final int btn_evaluate_normal = 0x7f070081;

        public static final int btn_evaluate_pressed = 0x7f070082;

        public static final int btn_evaluate_selector = 0x7f070083;

        public static final int btn_list_normal = 0x7f070084;

        public static final int btn_list_pressed = 0x7f070085;

        public static final int btn_list_selector = 0x7f070086;

        public static final int btn_map_normal = 0x7f070087;

        public static final int btn_map_pressed = 0x7f070088;

        public static final int btn_map_selector = 0x7f070089;

        public static final int btn_radio_off_mtrl = 0x7f07008a;

        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07008b;

        public static final int btn_radio_on_mtrl = 0x7f07008c;

        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008d;

        public static final int btn_search_disabled = 0x7f07008e;

        public static final int btn_search_normal = 0x7f07008f;

        public static final int btn_search_pressed = 0x7f070090;

        public static final int btn_search_selector = 0x7f070091;

        public static final int btn_selector = 0x7f070092;

        public static final int btn_submit_disabled = 0x7f070093;

        public static final int btn_submit_normal = 0x7f070094;

        public static final int btn_submit_pressed = 0x7f070095;

        public static final int btn_submit_selector = 0x7f070096;

        public static final int btn_sure_normal = 0x7f070097;

        public static final int btn_sure_pressed = 0x7f070098;

        public static final int btn_sure_selector = 0x7f070099;

        public static final int btn_transprent_bg = 0x7f07009a;

        public static final int btn_zoomin_selector = 0x7f07009b;

        public static final int btn_zoomout_selector = 0x7f07009c;

        public static final int bubble_point_blue_big = 0x7f07009d;

        public static final int bus = 0x7f07009e;

        public static final int bus_flag = 0x7f07009f;

        public static final int bus_search_input = 0x7f0700a0;

        public static final int button_chaxun = 0x7f0700a1;

        public static final int button_selector = 0x7f0700a2;

        public static final int cancel_btn_style = 0x7f0700a3;

        public static final int card_close = 0x7f0700a4;

        public static final int check = 0x7f0700a5;

        public static final int check_btn_off = 0x7f0700a6;

        public static final int check_btn_on = 0x7f0700a7;

        public static final int common_bar_bg = 0x7f0700a8;

        public static final int common_btn_top = 0x7f0700a9;

        public static final int common_choose_btn = 0x7f0700aa;

        public static final int common_choose_btn_hl = 0x7f0700ab;

        public static final int common_close_bar = 0x7f0700ac;

        public static final int common_icon_transprent_btn = 0x7f0700ad;

        public static final int common_tital_bar_back = 0x7f0700ae;

        public static final int common_tital_bar_hl = 0x7f0700af;

        public static final int common_title_selector = 0x7f0700b0;

        public static final int confirm_dlg_border = 0x7f0700b1;

        public static final int content = 0x7f0700b2;

        public static final int design_bottom_navigation_item_background = 0x7f0700b3;

        public static final int design_fab_background = 0x7f0700b4;

        public static final int design_ic_visibility = 0x7f0700b5;

        public static final int design_ic_visibility_off = 0x7f0700b6;

        public static final int design_password_eye = 0x7f0700b7;

        public static final int design_snackbar_background = 0x7f0700b8;

        public static final int detail_right = 0x7f0700b9;

        public static final int dir13 = 0x7f0700ba;

        public static final int dir14 = 0x7f0700bb;

        public static final int dir16 = 0x7f0700bc;

        public static final int dir_end = 0x7f0700bd;

        public static final int dir_start = 0x7f0700be;

        public static final int dir_station = 0x7f0700bf;

        public static final int down = 0x7f0700c0;

        public static final int end = 0x7f0700c1;

        public static final int evaluate = 0x7f0700c2;

        public static final int fanhuishangyiye = 0x7f0700c3;

        public static final int favorites = 0x7f0700c4;

        public static final int ft_loc_normal = 0x7f0700c5;

        public static final int gdt_ic_back = 0x7f0700c6;

        public static final int gdt_ic_browse = 0x7f0700c7;

        public static final int gdt_ic_download = 0x7f0700c8;

        public static final int gdt_ic_enter_fullscreen = 0x7f0700c9;

        public static final int gdt_ic_exit_fullscreen = 0x7f0700ca;

        public static final int gdt_ic_express_back_to_port = 0x7f0700cb;

        public static final int gdt_ic_express_close = 0x7f0700cc;

        public static final int gdt_ic_express_enter_fullscreen = 0x7f0700cd;

        public static final int gdt_ic_express_pause = 0x7f0700ce;

        public static final int gdt_ic_express_play = 0x7f0700cf;

        public static final int gdt_ic_express_volume_off = 0x7f0700d0;

        public static final int gdt_ic_express_volume_on = 0x7f0700d1;

        public static final int gdt_ic_native_back = 0x7f0700d2;

        public static final int gdt_ic_native_download = 0x7f0700d3;

        public static final int gdt_ic_native_volume_off = 0x7f0700d4;

        public static final int gdt_ic_native_volume_on = 0x7f0700d5;

        public static final int gdt_ic_pause = 0x7f0700d6;

        public static final int gdt_ic_play = 0x7f0700d7;

        public static final int gdt_ic_progress_thumb_normal = 0x7f0700d8;

        public static final int gdt_ic_replay = 0x7f0700d9;

        public static final int gdt_ic_seekbar_background = 0x7f0700da;

        public static final int gdt_ic_seekbar_progress = 0x7f0700db;

        public static final int gdt_ic_volume_off = 0x7f0700dc;

        public static final int gdt_ic_volume_on = 0x7f0700dd;

        public static final int h_tag = 0x7f0700de;

        public static final int hongbao = 0x7f0700df;

        public static final int ic_arrow_back = 0x7f0700e0;

        public static final int ic_menu_search_holo_light = 0x7f0700e1;

        public static final int ic_mtrl_checked_circle = 0x7f0700e2;

        public static final int ic_mtrl_chip_checked_black = 0x7f0700e3;

        public static final int ic_mtrl_chip_checked_circle = 0x7f0700e4;

        public static final int ic_mtrl_chip_close_circle = 0x7f0700e5;

        public static final int ic_search = 0x7f0700e6;

        public static final int idle_bar_bg = 0x7f0700e7;

        public static final int input_clear_selector = 0x7f0700e8;

        public static final int launch_ad_bg = 0x7f0700e9;

        public static final int launch_ad_bg_bottom = 0x7f0700ea;

        public static final int left_msg_background = 0x7f0700eb;

        public static final int line_first = 0x7f0700ec;

        public static final int line_his_item_bg_selector = 0x7f0700ed;

        public static final int line_last = 0x7f0700ee;

        public static final int line_result_item_bg_selector = 0x7f0700ef;

        public static final int list_his_item_bg_selector = 0x7f0700f0;

        public static final int list_item_bg_hl = 0x7f0700f1;

        public static final int list_item_bg_selector = 0x7f0700f2;

        public static final int loading_001 = 0x7f0700f3;

        public static final int loading_002 = 0x7f0700f4;

        public static final int loading_003 = 0x7f0700f5;

        public static final int loading_004 = 0x7f0700f6;

        public static final int loading_005 = 0x7f0700f7;

        public static final int loading_006 = 0x7f0700f8;

        public static final int loading_007 = 0x7f0700f9;

        public static final int loading_008 = 0x7f0700fa;

        public static final int loading_009 = 0x7f0700fb;

        public static final int loading_10 = 0x7f0700fc;

        public static final int loading_11 = 0x7f0700fd;

        public static final int loading_12 = 0x7f0700fe;

        public static final int main_map_btn_bg = 0x7f0700ff;

        public static final int main_map_btn_bg_item = 0x7f070100;

        public static final int main_map_btn_bg_normal = 0x7f070101;

        public static final int main_map_btn_bg_pressed = 0x7f070102;

        public static final int main_map_button_bg = 0x7f070103;

        public static final int main_map_icon_apk = 0x7f070104;

        public static final int main_map_icon_apk_normal = 0x7f070105;

        public static final int main_map_icon_apk_pressed = 0x7f070106;

        public static final int main_map_icon_around = 0x7f070107;

        public static final int main_map_icon_around_checked = 0x7f070108;

        public static final int main_map_icon_around_normal = 0x7f070109;

        public static final int main_map_icon_data_update = 0x7f07010a;

        public static final int main_map_icon_data_update_normal = 0x7f07010b;

        public static final int main_map_icon_data_update_pressed = 0x7f07010c;

        public static final int main_map_icon_feedback = 0x7f07010d;

        public static final int main_map_icon_feedback_normal = 0x7f07010e;

        public static final int main_map_icon_feedback_pressed = 0x7f07010f;

        public static final int main_map_icon_metro = 0x7f070110;

        public static final int main_map_icon_metro_normal = 0x7f070111;

        public static final int main_map_icon_metro_pressed = 0x7f070112;

        public static final int main_map_icon_more = 0x7f070113;

        public static final int main_map_icon_more_checked = 0x7f070114;

        public static final int main_map_icon_more_normal = 0x7f070115;

        public static final int main_map_icon_notice = 0x7f070116;

        public static final int main_map_icon_notice_normal = 0x7f070117;

        public static final int main_map_icon_notice_pressed = 0x7f070118;

        public static final int main_map_icon_privacy = 0x7f070119;

        public static final int main_map_icon_privacy_normal = 0x7f07011a;

        public static final int main_map_icon_privacy_pressed = 0x7f07011b;

        public static final int main_map_icon_qq = 0x7f07011c;

        public static final int main_map_icon_qq_normal = 0x7f07011d;

        public static final int main_map_icon_qq_pressed = 0x7f07011e;

        public static final int main_map_icon_realbus = 0x7f07011f;

        public static final int main_map_icon_realbus_checked = 0x7f070120;

        public static final int main_map_icon_realbus_normal = 0x7f070121;

        public static final int main_map_icon_realbus_update = 0x7f070122;

        public static final int main_map_icon_realbus_update_normal = 0x7f070123;

        public static final int main_map_icon_realbus_update_pressed = 0x7f070124;

        public static final int main_map_icon_route = 0x7f070125;

        public static final int main_map_icon_route_checked = 0x7f070126;

        public static final int main_map_icon_route_normal = 0x7f070127;

        public static final int main_map_icon_search = 0x7f070128;

        public static final int main_map_icon_search_checked = 0x7f070129;

        public static final int main_map_icon_search_normal = 0x7f07012a;

        public static final int main_map_icon_useragreement = 0x7f07012b;

        public static final int main_map_icon_useragreement_normal = 0x7f07012c;

        public static final int main_map_icon_useragreement_pressed = 0x7f07012d;

        public static final int map_location_flag = 0x7f07012e;

        public static final int map_select_point = 0x7f07012f;

        public static final int material_ic_calendar_black_24dp = 0x7f070130;

        public static final int material_ic_clear_black_24dp = 0x7f070131;

        public static final int material_ic_edit_black_24dp = 0x7f070132;

        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070133;

        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070134;

        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070135;

        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070136;

        public static final int metro_flag = 0x7f070137;

        public static final int more_button = 0x7f070138;

        public static final int more_normal = 0x7f070139;

        public static final int more_pressed = 0x7f07013a;

        public static final int mtrl_dialog_background = 0x7f07013b;

        public static final int mtrl_dropdown_arrow = 0x7f07013c;

        public static final int mtrl_ic_arrow_drop_down = 0x7f07013d;

        public static final int mtrl_ic_arrow_drop_up = 0x7f07013e;

        public static final int mtrl_ic_cancel = 0x7f07013f;

        public static final int mtrl_ic_error = 0x7f070140;

        public static final int mtrl_popupmenu_background = 0x7f070141;

        public static final int mtrl_popupmenu_background_dark = 0x7f070142;

        public static final int mtrl_tabs_default_indicator = 0x7f070143;

        public static final int my_location = 0x7f070144;

        public static final int my_location2 = 0x7f070145;

        public static final int navigation_empty_icon = 0x7f070146;

        public static final int notfound = 0x7f070147;

        public static final int notification_action_background = 0x7f070148;

        public static final int notification_bg = 0x7f070149;

        public static final int notification_bg_low = 0x7f07014a;

        public static final int notification_bg_low_normal = 0x7f07014b;

        public static final int notification_bg_low_pressed = 0x7f07014c;

        public static final int notification_bg_normal = 0x7f07014d;

        public static final int notification_bg_normal_pressed = 0x7f07014e;

        public static final int notification_icon_background = 0x7f07014f;

        public static final int notification_template_icon_bg = 0x7f070150;

        public static final int notification_template_icon_low_bg = 0x7f070151;

        public static final int notification_tile_bg = 0x7f070152;

        public static final int notify = 0x7f070153;

        public static final int notify_panel_notification_icon_bg = 0x7f070154;

        public static final int number_1_32 = 0x7f070155;

        public static final int number_2_32 = 0x7f070156;

        public static final int number_3_32 = 0x7f070157;

        public static final int ok_icon = 0x7f070158;

        public static final int popup = 0x7f070159;

        public static final int popup_bg = 0x7f07015a;

        public static final int popuphead_bg = 0x7f07015b;

        public static final int radio = 0x7f07015c;

        public static final int radio2 = 0x7f07015d;

        public static final int radio_btn_off = 0x7f07015e;

        public static final int radio_btn_on = 0x7f07015f;

        public static final int real_bus = 0x7f070160;

        public static final int real_bus_2 = 0x7f070161;

        public static final int real_bus_3 = 0x7f070162;

        public static final int real_can_pass_station = 0x7f070163;

        public static final int real_curr_station = 0x7f070164;

        public static final int real_line_flag = 0x7f070165;

        public static final int real_line_history_clean = 0x7f070166;

        public static final int real_line_up = 0x7f070167;

        public static final int real_road_bg = 0x7f070168;

        public static final int real_road_dir = 0x7f070169;

        public static final int real_station_bg = 0x7f07016a;

        public static final int refresh = 0x7f07016b;

        public static final int result_btn = 0x7f07016c;

        public static final int result_btn_hl = 0x7f07016d;

        public static final int return_bg = 0x7f07016e;

        public static final int return_line = 0x7f07016f;

        public static final int right_msg_background = 0x7f070170;

        public static final int round_bg = 0x7f070171;

        public static final int search_input_clean = 0x7f070172;

        public static final int search_input_clear_hl = 0x7f070173;

        public static final int search_list_item_bg_hl = 0x7f070174;

        public static final int shape_splash_05 = 0x7f070175;

        public static final int shouqi = 0x7f070176;

        public static final int splash_icon = 0x7f070177;

        public static final int splash_title = 0x7f070178;

        public static final int star_disable = 0x7f070179;

        public static final int star_normal = 0x7f07017a;

        public static final int start = 0x7f07017b;

        public static final int station_bk = 0x7f07017c;

        public static final int station_bk_hl = 0x7f07017d;

        public static final int station_curr = 0x7f07017e;

        public static final int station_flag = 0x7f07017f;

        public static final int station_loc = 0x7f070180;

        public static final int station_next = 0x7f070181;

        public static final int station_prev = 0x7f070182;

        public static final int swap = 0x7f070183;

        public static final int test_custom_background = 0x7f070184;

        public static final int time_down = 0x7f070185;

        public static final int time_up = 0x7f070186;

        public static final int timer_check = 0x7f070187;

        public static final int timer_off = 0x7f070188;

        public static final int timer_on = 0x7f070189;

        public static final int title_background = 0x7f07018a;

        public static final int tooltip_frame_dark = 0x7f07018b;

        public static final int tooltip_frame_light = 0x7f07018c;

        public static final int top_bar_indeterminate_1 = 0x7f07018d;

        public static final int top_bar_indeterminate_2 = 0x7f07018e;

        public static final int top_bar_indeterminate_3 = 0x7f07018f;

        public static final int top_bar_indeterminate_4 = 0x7f070190;

        public static final int top_bar_indeterminate_5 = 0x7f070191;

        public static final int top_bar_indeterminate_6 = 0x7f070192;

        public static final int top_bar_indeterminate_7 = 0x7f070193;

        public static final int top_bar_indeterminate_8 = 0x7f070194;

        public static final int top_bg = 0x7f070195;

        public static final int top_progress_bar_background = 0x7f070196;

        public static final int traffic_cpoint = 0x7f070197;

        public static final int traffic_down = 0x7f070198;

        public static final int traffic_point = 0x7f070199;

        public static final int traffic_shu = 0x7f07019a;

        public static final int traffic_up = 0x7f07019b;

        public static final int tran_input_switch = 0x7f07019c;

        public static final int tran_scheme_detail_item_bg_selector = 0x7f07019d;

        public static final int transfer_detail_bus = 0x7f07019e;

        public static final int transfer_detail_down = 0x7f07019f;

        public static final int transfer_detail_end = 0x7f0701a0;

        public static final int transfer_detail_line = 0x7f0701a1;

        public static final int transfer_detail_placeholder = 0x7f0701a2;

        public static final int transfer_detail_start = 0x7f0701a3;

        public static final int transfer_detail_station = 0x7f0701a4;

        public static final int transfer_detail_up = 0x7f0701a5;

        public static final int transfer_detail_walk = 0x7f0701a6;

        public static final int transfer_map_down_station = 0x7f0701a7;

        public static final int transfer_map_up_station = 0x7f0701a8;

        public static final int umeng_xp_loading_on = 0x7f0701a9;

        public static final int up = 0x7f0701aa;

        public static final int update = 0x7f0701ab;

        public static final int wait = 0x7f0701ac;

        public static final int weizhankai = 0x7f0701ad;

        public static final int whiteborder = 0x7f0701ae;

        public static final int xml_button_background = 0x7f0701af;

        public static final int xml_button_press_shape = 0x7f0701b0;

        public static final int xml_button_shape = 0x7f0701b1;

        public static final int xml_card_item_background = 0x7f0701b2;

        public static final int xml_input_box_background = 0x7f0701b3;

        public static final int xml_input_box_shape = 0x7f0701b4;

        public static final int xml_input_box_shape_press = 0x7f0701b5;

        public static final int xml_progress_background = 0x7f0701b6;

        public static final int xml_toobar_background_shape = 0x7f0701b7;

        public static final int yidonglianmeng = 0x7f0701b8;

        public static final int yixuanzhongzhandian = 0x7f0701b9;

        public static final int zhandianqipao = 0x7f0701ba;

        public static final int zhandianweizhankai = 0x7f0701bb;

        public static final int zhankai = 0x7f0701bc;

        public static final int zoom_in = 0x7f0701bd;

        public static final int zoom_in_hl = 0x7f0701be;

        public static final int zoomin_disabled = 0x7f0701bf;

        public static final int zoomin_normal = 0x7f0701c0;

        public static final int zoomin_selector = 0x7f0701c1;

        public static final int zoomout_disabled = 0x7f0701c2;

        public static final int zoomout_normal = 0x7f0701c3;

        public static final int zoomout_selector = 0x7f0701c4;
    }


}
