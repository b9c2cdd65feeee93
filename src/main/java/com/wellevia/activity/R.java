package com.wellevia.activity;

public final class R {
    private R() {}

    public static final class anim {
        public static int lib_fatigue_cdkey_in = 2130771993;
        public static int lib_fatigue_cdkey_out = 2130771994;
        public static int lib_tip_slide_up_in = 2130771995;
        private anim() {}
    }

    public static final class attr {
        public static int animationSpeed = 2130903082;
        public static int auto_reset_area = 2130903091;
        public static int auto_reset_enable = 2130903092;
        public static int coordinatorLayoutStyle = 2130903168;
        public static int edit_view = 2130903194;
        public static int font = 2130903203;
        public static int fontProviderAuthority = 2130903205;
        public static int fontProviderCerts = 2130903206;
        public static int fontProviderFetchStrategy = 2130903207;
        public static int fontProviderFetchTimeout = 2130903208;
        public static int fontProviderPackage = 2130903209;
        public static int fontProviderQuery = 2130903210;
        public static int fontStyle = 2130903212;
        public static int fontWeight = 2130903214;
        public static int keylines = 2130903232;
        public static int layout_anchor = 2130903237;
        public static int layout_anchorGravity = 2130903238;
        public static int layout_behavior = 2130903239;
        public static int layout_dodgeInsetEdges = 2130903240;
        public static int layout_insetEdge = 2130903241;
        public static int layout_keyline = 2130903242;

        public static int panel_layout = 2130903279;
        public static int panel_toggle = 2130903280;
        public static int panel_trigger = 2130903281;
        public static int selectedColor = 2130903304;
        public static int statusBarBackground = 2130903319;
        public static int status_bar_color = 2130903320;
        public static int unselectedColor = 2130903374;
        private attr() {}
    }

    public static final class bool {

        public static int abc_action_bar_embed_tabs = 2130968576;

        private bool() {}
    }

    public static final class color {

        public static int _album_c_23333b = 2131034112;

        public static int _album_c_806120 = 2131034113;

        public static int _album_c_98a2a8 = 2131034114;

        public static int _album_c_99e8cf94 = 2131034115;

        public static int _album_c_bec8ce = 2131034116;

        public static int _album_c_dce5eb = 2131034117;

        public static int _album_c_e8cf94 = 2131034118;

        public static int lib_tip_text_blue = 2131034209;

        public static int lib_tip_white = 2131034210;

        public static int log_console_black = 2131034211;

        public static int log_console_gray = 2131034212;

        public static int log_console_gray_dark = 2131034213;

        public static int log_console_gray_deep = 2131034214;

        public static int log_console_gray_light = 2131034215;

        public static int log_console_green = 2131034216;

        public static int log_console_level_all = 2131034217;

        public static int log_console_level_debug = 2131034218;

        public static int log_console_level_error = 2131034219;

        public static int log_console_level_info = 2131034220;

        public static int log_console_level_warn = 2131034221;

        public static int log_console_tab_select = 2131034222;

        public static int log_console_white = 2131034223;

        public static int notification_action_color_filter = 2131034236;

        public static int notification_icon_bg_color = 2131034237;

        public static int notification_material_background_media_default_color = 2131034238;

        public static int primary_text_default_material_dark = 2131034243;

        public static int ripple_material_light = 2131034248;

        public static int secondary_text_default_material_dark = 2131034249;

        public static int secondary_text_default_material_light = 2131034250;

        public static int ugckit_black = 2131034261;

        public static int ugckit_color_accent = 2131034262;

        public static int ugckit_white = 2131034263;

        public static int wp_act_net_error_tip = 2131034264;

        public static int wp_act_net_progress_bar = 2131034265;

        public static int wp_friend_grid_bg = 2131034266;

        public static int wp_friend_image_folder_select_bg = 2131034267;

        public static int wp_friend_image_folder_unselect_bg = 2131034268;

        public static int wp_friend_img_check = 2131034269;

        public static int wp_friend_img_check_frame = 2131034270;

        public static int wp_friend_img_next_select_text = 2131034271;

        public static int wp_friend_img_next_unselect_text = 2131034272;

        public static int wp_friend_img_un_check = 2131034273;

        public static int wp_friend_normal_text = 2131034274;

        public static int wp_friend_popup_bg = 2131034275;

        public static int wp_friend_video_preview_bg = 2131034276;

        public static int wp_friend_white = 2131034277;

        public static int wellevia_album_tv_next_color = 2131034278;
        public static int zxing_custom_possible_result_points = 2131034279;
        public static int zxing_custom_result_view = 2131034280;
        public static int zxing_custom_viewfinder_laser = 2131034281;
        public static int zxing_custom_viewfinder_mask = 2131034282;
        public static int zxing_possible_result_points = 2131034283;
        public static int zxing_result_view = 2131034284;
        public static int zxing_status_text = 2131034285;
        public static int zxing_transparent = 2131034286;
        public static int zxing_viewfinder_laser = 2131034287;
        public static int zxing_viewfinder_mask = 2131034288;
        private color() {}
    }

    public static final class dimen {

        public static int compat_button_inset_horizontal_material = 2131099747;

        public static int compat_button_inset_vertical_material = 2131099748;

        public static int compat_button_padding_horizontal_material = 2131099749;

        public static int compat_button_padding_vertical_material = 2131099750;

        public static int compat_control_corner_material = 2131099751;

        public static int console_height = 2131099754;

        public static int console_margin_left = 2131099755;

        public static int console_padding_h = 2131099756;

        public static int console_padding_v = 2131099757;

        public static int console_radius = 2131099758;

        public static int console_width = 2131099759;

        public static int log_console_divider = 2131099797;

        public static int log_console_divider_v_margin = 2131099798;

        public static int log_console_height_tab = 2131099799;

        public static int log_console_height_tab_second = 2131099800;

        public static int log_console_indicator_height = 2131099801;

        public static int log_console_module_width = 2131099802;

        public static int log_console_text_size_btn = 2131099803;

        public static int log_console_text_size_log = 2131099804;

        public static int log_console_text_size_tab = 2131099805;

        public static int notification_action_icon_size = 2131099806;

        public static int notification_action_text_size = 2131099807;

        public static int notification_big_circle_margin = 2131099808;

        public static int notification_content_margin_start = 2131099809;

        public static int notification_large_icon_height = 2131099810;

        public static int notification_large_icon_width = 2131099811;

        public static int notification_main_column_padding_top = 2131099812;

        public static int notification_media_narrow_margin = 2131099813;

        public static int notification_right_icon_size = 2131099814;

        public static int notification_right_side_padding_top = 2131099815;

        public static int notification_small_icon_background_padding = 2131099816;

        public static int notification_small_icon_size_as_large = 2131099817;

        public static int notification_subtext_size = 2131099818;

        public static int notification_top_pad = 2131099819;

        public static int notification_top_pad_large_text = 2131099820;
        private dimen() {}
    }

    public static final class drawable {

        public static int console_input_bg = 2131165321;

        public static int lib_fatigue_cdkey__icon_timeout = 2131165384;

        public static int lib_fatigue_cdkey_icon_close = 2131165385;

        public static int lib_fatigue_cdkey_input_bg = 2131165386;

        public static int lib_fatigue_cdkey_loading = 2131165387;

        public static int lib_fatigue_cdkey_loading_src = 2131165388;

        public static int lib_fatigue_certify_edit_clear_delete = 2131165389;

        public static int lib_fatigue_certify_edit_info_background = 2131165390;

        public static int lib_fatigue_loading_icon = 2131165391;

        public static int lib_tip_arrow_left = 2131165393;

        public static int lib_tip_background_white = 2131165394;

        public static int lib_tip_button_blue_background = 2131165395;

        public static int lib_tip_button_blue_normal = 2131165396;

        public static int lib_tip_button_blue_pressed = 2131165397;

        public static int lib_tip_button_white_normal = 2131165398;

        public static int lib_tip_button_white_pressed = 2131165399;

        public static int lib_tip_button_white_selector = 2131165400;

        public static int lib_tip_forward_normal = 2131165404;

        public static int lib_tip_forward_pressed = 2131165405;

        public static int lib_tip_goback_normal = 2131165406;

        public static int lib_tip_goback_pressed = 2131165407;

        public static int lib_tip_net_error = 2131165408;

        public static int lib_tip_progress_horizontal = 2131165409;

        public static int lib_tip_top_forward_selector = 2131165410;

        public static int lib_tip_top_goback_selector = 2131165411;

        public static int lib_tip_top_return_selector = 2131165412;

        public static int lib_zxing_button_search_selector = 2131165413;

        public static int lib_zxing_input_box_bg = 2131165414;

        public static int lib_zxing_logo = 2131165415;

        public static int lib_zxing_pc = 2131165416;

        public static int lib_zxing_redbutton_normal = 2131165417;

        public static int lib_zxing_redbutton_press = 2131165418;

        public static int lib_zxing_scan_code_left_bottom = 2131165421;

        public static int lib_zxing_scan_code_left_top = 2131165422;

        public static int lib_zxing_scan_code_right_bottom = 2131165423;

        public static int lib_zxing_scan_code_right_top = 2131165424;

        public static int lib_zxing_scan_line = 2131165425;

        public static int lib_zxing_scan_tick = 2131165426;

        public static int lib_zxing_white_with_corner_background = 2131165427;

        public static int loading = 2131165428;

        public static int notification_action_background = 2131165438;

        public static int notification_bg = 2131165439;

        public static int notification_bg_low = 2131165440;

        public static int notification_bg_low_normal = 2131165441;

        public static int notification_bg_low_pressed = 2131165442;

        public static int notification_bg_normal = 2131165443;

        public static int notification_bg_normal_pressed = 2131165444;

        public static int notification_icon_background = 2131165445;

        public static int notification_template_icon_bg = 2131165446;

        public static int notification_template_icon_low_bg = 2131165447;

        public static int notification_tile_bg = 2131165448;

        public static int notify_panel_notification_icon_bg = 2131165449;

        public static int wp_act_chat_voice_tips_drawable = 2131165469;

        public static int wp_act_drawable_round_5 = 2131165470;

        public static int wp_act_emotion_emoj = 2131165471;

        public static int wp_act_emotion_keyboard = 2131165472;

        public static int wp_act_nav_back = 2131165473;

        public static int wp_act_nav_close = 2131165474;

        public static int wp_act_nav_front = 2131165475;

        public static int wp_act_nav_open = 2131165476;

        public static int wp_act_nav_refresh = 2131165477;

        public static int wp_act_net_error = 2131165478;

        public static int wp_act_net_error_retry = 2131165479;

        public static int wp_act_panel_container_bg = 2131165480;

        public static int wp_act_panel_content_view_bg = 2131165481;

        public static int wp_act_panel_edit_text_bg = 2131165482;

        public static int wp_act_panel_edit_text_copy_bg = 2131165483;

        public static int wp_act_panel_icon_add = 2131165484;

        public static int wp_act_panel_icon_delete = 2131165485;

        public static int wp_act_panel_icon_emotion_send = 2131165486;

        public static int wp_act_panel_icon_emotion_send_select = 2131165487;

        public static int wp_act_panel_icon_emotion_send_unselected = 2131165488;

        public static int wp_act_panel_icon_image = 2131165489;

        public static int wp_act_panel_icon_img_camera = 2131165490;

        public static int wp_act_panel_icon_voice_normal = 2131165491;

        public static int wp_act_panel_icon_voice_pressed = 2131165492;

        public static int wp_act_panel_ll_album_bg = 2131165493;

        public static int wp_act_panel_web_right_icon = 2131165494;

        public static int wp_act_play_back = 2131165495;

        public static int wp_act_play_brightness = 2131165496;

        public static int wp_act_play_close = 2131165497;

        public static int wp_act_play_float_window = 2131165498;

        public static int wp_act_play_fullscreen = 2131165499;

        public static int wp_act_play_lock = 2131165500;

        public static int wp_act_play_pause = 2131165501;

        public static int wp_act_play_save_video = 2131165502;

        public static int wp_act_play_start = 2131165503;

        public static int wp_act_play_unlock = 2131165504;

        public static int wp_act_play_volume = 2131165505;

        public static int wp_act_play_volume_high = 2131165506;

        public static int wp_act_play_volume_low = 2131165507;

        public static int wp_act_play_volume_mute = 2131165508;

        public static int wp_act_pre_view_img_close = 2131165509;

        public static int wp_act_pre_view_img_left = 2131165510;

        public static int wp_act_pre_view_img_right = 2131165511;

        public static int wp_act_selector_edit_focus = 2131165512;

        public static int wp_act_selector_emotion_btn = 2131165513;

        public static int wp_act_selector_send_btn = 2131165514;

        public static int wp_act_shape_edit_cursor = 2131165515;

        public static int wp_act_shape_edit_selected = 2131165516;

        public static int wp_act_shape_edit_unselected = 2131165517;

        public static int wp_act_shape_input_layout = 2131165518;

        public static int wp_act_webview_save_photo = 2131165519;

        public static int wp_bg_palyer_status = 2131165520;

        public static int wp_bg_player_mask = 2131165521;

        public static int wp_bg_player_progress = 2131165522;

        public static int wp_bg_player_seekbar = 2131165523;

        public static int wp_bg_player_seekbar_thumb = 2131165524;

        public static int wp_color_send_btn = 2131165525;

        public static int wp_friend_album_arrow = 2131165526;

        public static int wp_friend_album_close = 2131165527;

        public static int wp_friend_album_header_bg = 2131165528;

        public static int wp_friend_album_next = 2131165529;

        public static int wp_friend_album_next_checked = 2131165530;

        public static int wp_friend_video_flag = 2131165531;

        public static int wp_friend_video_flag_bg = 2131165532;

        public static int wp_friend_video_start_play = 2131165533;

        public static int wp_image_check_bg = 2131165534;

        public static int wp_image_frame = 2131165535;

        public static int wp_image_un_check_bg = 2131165536;

        public static int wellevia_album_ic_arrow = 2131165537;

        public static int wellevia_album_ic_back = 2131165538;

        public static int wellevia_album_ic_camera_switch = 2131165539;

        public static int wellevia_album_ic_crop = 2131165540;

        public static int wellevia_album_ic_ensure = 2131165541;

        public static int wellevia_album_ic_take_back = 2131165542;

        public static int wellevia_album_ic_take_camera = 2131165543;

        public static int wellevia_album_shape_finish = 2131165544;

        public static int wellevia_album_shape_image_selected_bg = 2131165545;

        public static int wellevia_album_shape_preview_checked = 2131165546;

        public static int wellevia_album_shape_seek_thumb = 2131165547;

        public static int wellevia_album_shape_video_selected_bg = 2131165548;

        public static int wellevia_album_tv_next_bg = 2131165549;

        public static int wellevia_album_ugckit_ic_progress_left = 2131165550;

        public static int wellevia_album_ugckit_ic_progress_line = 2131165551;

        public static int wellevia_album_ugckit_ic_progress_right = 2131165552;

        public static int wellevia_album_ugckit_icon_rotate_video_view = 2131165553;

        public static int wellevia_album_ugckit_jointer_btn_cancel = 2131165554;

        public static int wellevia_album_video_select = 2131165555;
        private drawable() {}
    }

    public static final class id {
        public static int CropOverlayView = 2131230722;
        public static int CropProgressBar = 2131230723;
        public static int ImageView_image = 2131230725;

        public static int Lib_tip_net_error_layout = 2131230726;

        public static int Lib_tip_net_error_tip = 2131230727;

        public static int Lib_tip_net_error_try_again = 2131230728;

        public static int _album_cropView = 2131230732;

        public static int _album_folder_content = 2131230733;

        public static int _album_folder_layout = 2131230734;

        public static int _album_folder_list_view = 2131230735;

        public static int _album_iv_arrow = 2131230736;

        public static int _album_iv_back = 2131230737;

        public static int _album_iv_close = 2131230738;

        public static int _album_iv_crop = 2131230739;

        public static int _album_iv_folder_checked = 2131230740;

        public static int _album_iv_folder_img = 2131230741;

        public static int _album_iv_recordBtn = 2131230742;

        public static int _album_iv_save = 2131230743;

        public static int _album_iv_switch = 2131230744;

        public static int _album_landscape_folder_list_view = 2131230745;

        public static int _album_ly_checked = 2131230746;

        public static int _album_name_layout = 2131230747;

        public static int _album_photoView = 2131230748;

        public static int _album_ratio_layout = 2131230749;

        public static int _album_ratio_list = 2131230750;

        public static int _album_select_layout = 2131230751;

        public static int _album_shade = 2131230752;

        public static int _album_takePhoto = 2131230753;

        public static int _album_title_layout = 2131230754;

        public static int _album_tv_cancel = 2131230755;

        public static int _album_tv_checked = 2131230756;

        public static int _album_tv_finish = 2131230757;

        public static int _album_tv_folder_image_count = 2131230758;

        public static int _album_tv_folder_name = 2131230759;

        public static int _album_tv_hint = 2131230760;

        public static int _album_tv_image_indicator = 2131230761;

        public static int _album_tv_index = 2131230762;

        public static int _album_tv_next = 2131230763;

        public static int _album_tv_title = 2131230764;

        public static int _album_tv_video_duration = 2131230765;

        public static int _album_videoView = 2131230766;

        public static int _album_view_pager = 2131230767;

        public static int actPlayerContainerLayout = 2131230801;

        public static int action0 = 2131230802;

        public static int action_container = 2131230810;

        public static int action_divider = 2131230812;

        public static int action_image = 2131230813;

        public static int action_text = 2131230819;

        public static int actions = 2131230820;

        public static int ap_act_panel_add_btn = 2131230828;

        public static int async = 2131230829;

        public static int barcode_scanner = 2131230832;

        public static int blocking = 2131230834;

        public static int bottom = 2131230835;

        public static int bottom_layout = 2131230836;

        public static int cancel_action = 2131230845;

        public static int chronometer = 2131230853;

        public static int console_bottom = 2131230869;

        public static int console_btn = 2131230870;

        public static int console_clear = 2131230871;

        public static int console_hide = 2131230872;

        public static int console_tab_indicator = 2131230873;

        public static int console_viewpager = 2131230874;

        public static int content = 2131230875;

        public static int cropImageView = 2131230877;

        public static int end = 2131230887;

        public static int end_padder = 2131230888;

        public static int fast = 2131230891;

        public static int faster = 2131230892;

        public static int fastest = 2131230893;

        public static int flVodShowViewGroup = 2131230897;

        public static int forever = 2131230898;

        public static int gamediyview = 2131230900;

        public static int gamewebviewdiy = 2131230901;

        public static int icon = 2131230905;

        public static int icon_group = 2131230906;

        public static int image = 2131230909;

        public static int image_grid_view = 2131230910;

        public static int image_view_crop = 2131230911;

        public static int immersion_navigation_bar_view = 2131230912;

        public static int info = 2131230913;

        public static int italic = 2131230915;

        public static int iv_img = 2131230917;

        public static int left = 2131230920;

        public static int lib_certify_input_card_num_edit = 2131230921;

        public static int lib_certify_input_confirm_button = 2131230922;

        public static int lib_certify_input_info_tips = 2131230923;

        public static int lib_certify_input_name_edit = 2131230924;

        public static int lib_certify_negativeButton = 2131230925;

        public static int lib_certify_positiveButton = 2131230926;

        public static int lib_certify_tv_msg = 2131230927;

        public static int lib_common_btn = 2131230928;

        public static int lib_common_content = 2131230929;

        public static int lib_common_title = 2131230930;

        public static int lib_control_layout = 2131230931;

        public static int lib_fatigue_cdkey_close = 2131230932;

        public static int lib_fatigue_cdkey_confirm_button = 2131230933;

        public static int lib_fatigue_cdkey_divider = 2131230934;

        public static int lib_fatigue_cdkey_info_text = 2131230935;

        public static int lib_fatigue_cdkey_input_edit = 2131230936;

        public static int lib_fatigue_cdkey_layout = 2131230937;

        public static int lib_fatigue_cdkey_loading = 2131230938;

        public static int lib_fatigue_cdkey_timeout_img = 2131230939;

        public static int lib_fatigue_cdkey_title = 2131230940;

        public static int lib_fatigue_message = 2131230941;

        public static int lib_fatigue_progress_icon = 2131230942;

        public static int lib_fatigue_stop_icon = 2131230943;

        public static int lib_fatigue_stop_layout = 2131230944;

        public static int lib_go_back = 2131230945;

        public static int lib_go_back_layout = 2131230946;

        public static int lib_go_forward = 2131230947;

        public static int lib_go_forward_layout = 2131230948;

        public static int lib_refresh = 2131230949;

        public static int lib_refresh_layout = 2131230950;

        public static int lib_stop = 2131230951;

        public static int lib_stop_layout = 2131230952;

        public static int lib_tip_divider_solid_line = 2131230953;

        public static int lib_tip_serveTerms_agreeButton = 2131230956;

        public static int lib_tip_serveTerms_disagreeButton = 2131230957;

        public static int lib_tip_textview = 2131230958;

        public static int lib_tip_title_text = 2131230959;

        public static int lib_tip_webview = 2131230960;

        public static int lib_tip_webview_control = 2131230961;

        public static int lib_tip_webview_goback = 2131230962;

        public static int lib_tip_webview_progressbar = 2131230963;

        public static int lib_tip_webview_title = 2131230964;

        public static int lib_top_delete = 2131230965;

        public static int lib_top_delete_layout = 2131230966;

        public static int lib_top_open_browser_delete = 2131230967;

        public static int lib_top_open_browser_layout = 2131230968;

        public static int lib_user_term_root = 2131230969;

        public static int lib_user_term_window = 2131230970;

        public static int lib_zxing_change_account = 2131230972;

        public static int lib_zxing_divider_solid_line = 2131230973;

        public static int lib_zxing_login_game_name = 2131230974;

        public static int lib_zxing_login_layout = 2131230975;

        public static int lib_zxing_login_type = 2131230976;

        public static int lib_zxing_login_username = 2131230977;

        public static int lib_zxing_phone_account_tips = 2131230978;

        public static int lib_zxing_scan_goback = 2131230979;

        public static int lib_zxing_scan_title = 2131230980;

        public static int lib_zxing_title_layout = 2131230981;

        public static int line1 = 2131230983;

        public static int line3 = 2131230984;

        public static int log_console_module = 2131230987;

        public static int lyBottom = 2131230988;

        public static int ly_head = 2131230989;

        public static int media_actions = 2131230990;

        public static int message = 2131230991;

        public static int middle = 2131230993;

        public static int none = 2131230997;

        public static int normal = 2131230998;

        public static int notification_background = 2131230999;

        public static int notification_main_column = 2131231000;

        public static int notification_main_column_container = 2131231001;

        public static int right = 2131231012;

        public static int right_icon = 2131231013;

        public static int right_side = 2131231014;

        public static int slow = 2131231034;

        public static int slowest = 2131231035;

        public static int standard = 2131231043;

        public static int start = 2131231044;

        public static int status_bar_latest_event_content = 2131231045;

        public static int tag_transition_group = 2131231058;

        public static int text = 2131231062;

        public static int text2 = 2131231063;

        public static int time = 2131231066;

        public static int title = 2131231067;

        public static int top = 2131231070;

        public static int tv_crop_size = 2131231072;

        public static int view_overlay = 2131231078;

        public static int vodPlayer = 2131231084;

        public static int vodWebView = 2131231085;

        public static int vodWebViewContainer = 2131231086;

        public static int wp_act_panel_chat_container = 2131231089;

        public static int wp_act_panel_content_view = 2131231090;

        public static int wp_act_panel_delete_btn = 2131231091;

        public static int wp_act_panel_edit_text = 2131231092;

        public static int wp_act_panel_emotion_btn = 2131231093;

        public static int wp_act_panel_emotion_d_line = 2131231094;

        public static int wp_act_panel_emotion_send = 2131231095;

        public static int wp_act_panel_hs = 2131231096;

        public static int wp_act_panel_image = 2131231097;

        public static int wp_act_panel_indicator = 2131231098;

        public static int wp_act_panel_iv_voice = 2131231099;

        public static int wp_act_panel_ll_album = 2131231100;

        public static int wp_act_panel_ll_camera = 2131231101;

        public static int wp_act_panel_ll_emotion_containers = 2131231102;

        public static int wp_act_panel_navigation_view = 2131231103;

        public static int wp_act_panel_panel_container = 2131231104;

        public static int wp_act_panel_panel_emotion = 2131231105;

        public static int wp_act_panel_panel_more = 2131231106;

        public static int wp_act_panel_send = 2131231107;

        public static int wp_act_panel_view_group_bottom = 2131231108;

        public static int wp_act_panel_view_group_container = 2131231109;

        public static int wp_act_panel_view_group_top = 2131231110;

        public static int wp_act_panel_view_pager = 2131231111;

        public static int wp_act_panel_voice_animation = 2131231112;

        public static int wp_act_panel_voice_tips = 2131231113;

        public static int wp_act_panel_voice_txt = 2131231114;

        public static int wp_act_panel_web_right = 2131231115;

        public static int wp_crop_close = 2131231116;

        public static int wp_crop_finish = 2131231117;

        public static int wp_first_img = 2131231118;

        public static int wp_fl_float_container = 2131231119;

        public static int wp_fl_float_window_mask = 2131231120;

        public static int wp_folder_item = 2131231121;

        public static int wp_folder_name = 2131231122;

        public static int wp_folder_popup_list = 2131231123;

        public static int wp_folder_popup_root = 2131231124;

        public static int wp_img_selector_close = 2131231125;

        public static int wp_img_selector_folder_name = 2131231126;

        public static int wp_img_selector_grid = 2131231127;

        public static int wp_img_selector_header = 2131231128;

        public static int wp_img_selector_next = 2131231129;

        public static int wp_item_img = 2131231130;

        public static int wp_item_img_blur = 2131231131;

        public static int wp_item_img_frame = 2131231132;

        public static int wp_item_selector_num = 2131231133;

        public static int wp_item_selector_num_origin = 2131231134;

        public static int wp_iv_back = 2131231135;

        public static int wp_iv_change_status = 2131231136;

        public static int wp_iv_close = 2131231137;

        public static int wp_iv_float_play = 2131231138;

        public static int wp_iv_float_window = 2131231139;

        public static int wp_iv_float_window_restore = 2131231140;

        public static int wp_iv_fullscreen = 2131231141;

        public static int wp_iv_left_btn = 2131231142;

        public static int wp_iv_play = 2131231143;

        public static int wp_iv_right_btn = 2131231144;

        public static int wp_iv_save_photo = 2131231145;

        public static int wp_iv_save_video = 2131231146;

        public static int wp_ll_change_status = 2131231147;

        public static int wp_ll_header = 2131231148;

        public static int wp_lv_setting = 2131231149;

        public static int wp_panel_panel_switch_layout = 2131231150;

        public static int wp_pb_change_progress = 2131231151;

        public static int wp_pb_float_progress = 2131231152;

        public static int wp_player_container = 2131231153;

        public static int wp_rl_float_play_info = 2131231154;

        public static int wp_rl_play_info = 2131231155;

        public static int wp_sb_progress = 2131231156;

        public static int wp_status_bar = 2131231157;

        public static int wp_tv_backstage = 2131231158;

        public static int wp_tv_content = 2131231159;

        public static int wp_tv_definition = 2131231160;

        public static int wp_tv_duration = 2131231161;

        public static int wp_tv_rate = 2131231162;

        public static int wp_tv_rate_tips = 2131231163;

        public static int wp_tv_title = 2131231164;

        public static int wp_tv_video_status = 2131231165;

        public static int wp_videoView = 2131231166;

        public static int wp_video_close = 2131231167;

        public static int wp_video_control = 2131231168;

        public static int wp_video_duration = 2131231169;

        public static int wp_video_flag = 2131231170;

        public static int wp_video_preview_select = 2131231171;

        public static int wp_video_preview_title = 2131231172;

        public static int wp_video_select = 2131231173;

        public static int wp_video_select_num = 2131231174;

        public static int wp_video_start_play = 2131231175;

        public static int wp_view_bottom_line = 2131231176;

        public static int wp_view_bottom_mask = 2131231177;

        public static int wp_view_photo = 2131231178;

        public static int wp_view_stand_line = 2131231179;

        public static int wp_view_top_mask = 2131231180;

        public static int wp_vp_container = 2131231181;

        public static int wellevia_album_btn_next = 2131231182;

        public static int wellevia_album_btn_ok = 2131231183;

        public static int wellevia_album_coverList = 2131231184;

        public static int wellevia_album_cover_layout = 2131231185;

        public static int wellevia_album_head = 2131231186;

        public static int wellevia_album_img_cover = 2131231187;

        public static int wellevia_album_iv_rotate = 2131231188;

        public static int wellevia_album_joiner_iv_stop = 2131231189;

        public static int wellevia_album_joiner_pb_loading = 2131231190;

        public static int wellevia_album_joiner_tv_msg = 2131231191;

        public static int wellevia_album_layout_player = 2131231192;

        public static int wellevia_album_loading_layout = 2131231193;

        public static int wellevia_album_mUGCKitVideoCut = 2131231194;

        public static int wellevia_album_page_title = 2131231195;

        public static int wellevia_album_page_title_layout = 2131231196;

        public static int wellevia_album_page_title_left_group = 2131231197;

        public static int wellevia_album_page_title_left_icon = 2131231198;

        public static int wellevia_album_page_title_left_text = 2131231199;

        public static int wellevia_album_page_title_right_group = 2131231200;

        public static int wellevia_album_page_title_right_icon = 2131231201;

        public static int wellevia_album_page_title_right_text = 2131231202;

        public static int wellevia_album_range_slider = 2131231203;

        public static int wellevia_album_recycler_view = 2131231204;

        public static int wellevia_album_seekbar = 2131231205;

        public static int wellevia_album_titleBar_layout = 2131231206;

        public static int wellevia_album_tvBack = 2131231207;

        public static int wellevia_album_tvSave = 2131231208;

        public static int wellevia_album_tv_choose_duration = 2131231209;

        public static int wellevia_album_tv_msg = 2131231210;

        public static int wellevia_album_tv_title = 2131231211;

        public static int wellevia_album_video_cut_layout = 2131231212;

        public static int wellevia_album_video_edit_view = 2131231213;

        public static int wellevia_album_video_play_layout = 2131231214;

        public static int zxing_back_button = 2131231216;

        public static int zxing_barcode_scanner = 2131231217;

        public static int zxing_barcode_surface = 2131231218;

        public static int zxing_camera_error = 2131231219;

        public static int zxing_decode = 2131231220;

        public static int zxing_decode_failed = 2131231221;

        public static int zxing_decode_succeeded = 2131231222;

        public static int zxing_possible_result_points = 2131231223;

        public static int zxing_prewiew_size_ready = 2131231224;

        public static int zxing_viewfinder_view = 2131231225;
        private id() {}
    }

    public static final class integer {

        public static int cancel_button_image_alpha = 2131296258;

        public static int status_bar_notification_info_maxnum = 2131296261;
        private integer() {}
    }

    public static final class layout {

        public static int console_log_layout = 2131427363;

        public static int lib_auto_one_sdk_user_term = 2131427365;

        public static int lib_fatigue_cdkey_input_dialog = 2131427366;

        public static int lib_fatigue_certify_alert_dialog = 2131427367;

        public static int lib_fatigue_certify_input_real_name_info = 2131427368;

        public static int lib_fatigue_dialog_loading = 2131427369;

        public static int lib_function_sdk_user_term = 2131427370;

        public static int lib_tip_fragment_webview = 2131427371;

        public static int lib_tip_fragment_webview_serve_terms = 2131427372;

        public static int lib_tip_webview_control_layout = 2131427373;

        public static int lib_zxing_qr_code_confirm = 2131427376;

        public static int lib_zxing_qr_code_scan = 2131427378;

        public static int notification_action = 2131427386;

        public static int notification_action_tombstone = 2131427387;

        public static int notification_media_action = 2131427388;

        public static int notification_media_cancel_action = 2131427389;

        public static int notification_template_big_media = 2131427390;

        public static int notification_template_big_media_custom = 2131427391;

        public static int notification_template_big_media_narrow = 2131427392;

        public static int notification_template_big_media_narrow_custom = 2131427393;

        public static int notification_template_custom_big = 2131427394;

        public static int notification_template_icon_group = 2131427395;

        public static int notification_template_lines_media = 2131427396;

        public static int notification_template_media = 2131427397;

        public static int notification_template_media_custom = 2131427398;

        public static int notification_template_part_chronometer = 2131427399;

        public static int notification_template_part_time = 2131427400;

        public static int wp_act_common_chat_for_web = 2131427405;

        public static int wp_act_common_chat_with_titlebar_layout = 2131427406;

        public static int wp_act_emotion_item_layout = 2131427407;

        public static int wp_act_emotion_row_item_container = 2131427408;

        public static int wp_act_layout_video_live_web = 2131427409;

        public static int wp_act_layout_video_vod = 2131427410;

        public static int wp_act_layout_webview_vod = 2131427411;
        public static int wp_act_panel_add_layout = 2131427412;
        public static int wp_act_panel_emotion_layout = 2131427413;
        public static int wp_act_pre_photo_list = 2131427414;
        public static int wp_act_pre_view_img = 2131427415;
        public static int wp_act_webview_layout = 2131427416;
        public static int wp_activity_image_selector = 2131427417;
        public static int wp_crop_image_activity = 2131427418;
        public static int wp_crop_image_view = 2131427419;
        public static int wp_folder_popup_layout = 2131427420;
        public static int wp_item_folder = 2131427421;
        public static int wp_item_image_selector = 2131427422;
        public static int wp_video_preview = 2131427423;
        public static int wp_view_status_bar_layout = 2131427424;
        public static int wp_vod_float_window_view = 2131427425;
        public static int wp_vod_item_player_controller = 2131427426;

        public static int wp_vod_player_mask = 2131427427;

        public static int wp_vod_player_setting = 2131427428;

        public static int wellevia_album_activity_image_browser_layout = 2131427429;

        public static int wellevia_album_activity_image_crop_layout = 2131427430;

        public static int wellevia_album_activity_image_preview_layout = 2131427431;

        public static int wellevia_album_activity_image_selector_layout = 2131427432;

        public static int wellevia_album_activity_media_take = 2131427433;

        public static int wellevia_album_activity_video_cover = 2131427434;

        public static int wellevia_album_activity_video_edit = 2131427435;

        public static int wellevia_album_folder_item = 2131427436;

        public static int wellevia_album_image_preview_item = 2131427437;

        public static int wellevia_album_image_selector_item = 2131427438;

        public static int wellevia_album_item_cover = 2131427439;

        public static int wellevia_album_landscape_folder_item = 2131427440;

        public static int wellevia_album_ucrop_view = 2131427441;

        public static int wellevia_album_ugckit_dialog_ugc_tip = 2131427442;

        public static int wellevia_album_ugckit_item_edit_view = 2131427443;

        public static int wellevia_album_ugckit_layout_joiner_progress = 2131427444;

        public static int wellevia_album_ugckit_title_bar_layout = 2131427445;

        public static int wellevia_album_ugckit_video_cut_kit = 2131427446;

        public static int wellevia_album_ugckit_video_cut_layout = 2131427447;

        public static int wellevia_album_ugckit_video_play_layout = 2131427448;
        private layout() {}
    }

    public static final class raw {

        public static int zxing_beep = 2131558407;
        private raw() {}
    }

    public static final class string {

        public static int Lib_tip_net_error_tip = 2131623936;

        public static int Lib_tip_net_error_try_again = 2131623937;

        public static int app_name = 2131623980;

        public static int console_clear = 2131624023;

        public static int console_hide = 2131624024;

        public static int console_name = 2131624025;

        public static int console_tab_all = 2131624026;

        public static int console_tab_debug = 2131624027;

        public static int console_tab_error = 2131624028;

        public static int console_tab_info = 2131624029;

        public static int console_tab_warn = 2131624030;

        public static int lib_tip_serve_terms_agree = 2131624084;

        public static int lib_tip_serve_terms_disagree = 2131624085;

        public static int lib_tip_serve_terms_tips = 2131624086;

        public static int status_bar_notification_info_overflow = 2131624091;

        public static int tip_network_util_1 = 2131624092;

        public static int ugckit_does_not_support_android_version_below_4_3 = 2131624093;

        public static int ugckit_video_cutter_activity_load_video_success_already_picked = 2131624094;

        public static int ugckit_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty = 2131624095;

        public static int ugckit_video_cutter_activity_video_main_handler_edit_failed = 2131624096;

        public static int ugckit_video_cutting = 2131624097;

        public static int ugckit_video_editer_activity_cancel_video_generation = 2131624098;

        public static int wp_act_domain_invalid = 2131624100;

        public static int wp_act_error_app_not_implement = 2131624101;

        public static int wp_act_error_cancel = 2131624102;

        public static int wp_act_error_function_not_exist = 2131624103;

        public static int wp_act_error_net = 2131624104;

        public static int wp_act_error_no_permission = 2131624105;

        public static int wp_act_error_param = 2131624106;

        public static int wp_act_img_js_failed = 2131624107;

        public static int wp_act_img_js_success = 2131624108;

        public static int wp_act_img_select = 2131624109;

        public static int wp_act_net_error = 2131624110;

        public static int wp_act_net_error_close = 2131624111;

        public static int wp_act_net_error_retry = 2131624112;

        public static int wp_act_net_error_tip = 2131624113;

        public static int wp_act_panel_input_content = 2131624114;

        public static int wp_act_panel_send = 2131624115;

        public static int wp_act_security_domain_tip = 2131624116;

        public static int wp_act_tip_android_13_photos = 2131624117;
        public static int wp_act_tip_android_13_videos = 2131624118;
        public static int wp_act_tip_blue_connect = 2131624119;
        public static int wp_act_tip_blue_connect_permission = 2131624120;
        public static int wp_act_tip_mic_permission = 2131624121;
        public static int wp_act_tip_microphone = 2131624122;
        public static int wp_act_tip_open_camera = 2131624123;
        public static int wp_act_tip_open_camera_and_storage_permission = 2131624124;
        public static int wp_act_tip_open_camera_permission = 2131624125;
        public static int wp_act_tip_open_files = 2131624126;
        public static int wp_act_tip_open_type_camera = 2131624127;
        public static int wp_act_tip_read_external_storage = 2131624128;

        public static int wp_act_tip_read_write_storage = 2131624129;

        public static int wp_act_tip_retry_permission = 2131624130;

        public static int wp_act_tip_write_external_storage = 2131624131;

        public static int wp_act_web_first_page = 2131624132;

        public static int wp_act_web_last_page = 2131624133;

        public static int wp_friend_img_album_finish = 2131624134;

        public static int wp_friend_img_album_next = 2131624135;

        public static int wp_log_start_success = 2131624136;
        public static int wellevia_permission_language = 2131624137;
        public static int wellevia_permission_perm_cancel = 2131624138;
        public static int wellevia_permission_perm_confirm = 2131624139;
        public static int wellevia_permission_perm_retry = 2131624140;
        public static int wellevia_permission_perm_setting = 2131624141;
        private string() {}
    }

    public static final class style {

        public static int ALBUM_ACTIVITY_THEME = 2131689472;

        public static int ALBUM_UGCKitConfirmDialogStyle = 2131689473;

        public static int ALBUM_UGCKitDialogFragmentStyle = 2131689474;

        public static int ALBUM_UGCKitNormalDialog = 2131689475;

        public static int LibFatigueCdkeyDialog_EnterAnimationDialog = 2131689644;

        public static int LibTipDialog_EnterAnimationDialog = 2131689645;

        public static int LibTipDialog_NoAnimationDialog = 2131689646;

        public static int LibTipProgressBar_Horizontal = 2131689647;

        public static int LibZxingAccountTextStyle = 2131689648;

        public static int LibZxingCommonDialog = 2131689649;

        public static int LibZxingScanDialog = 2131689650;

        public static int TextAppearance_Compat_Notification = 2131689740;
        public static int TextAppearance_Compat_Notification_Info = 2131689741;
        public static int TextAppearance_Compat_Notification_Info_Media = 2131689742;
        public static int TextAppearance_Compat_Notification_Line2 = 2131689743;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2131689744;
        public static int TextAppearance_Compat_Notification_Media = 2131689745;
        public static int TextAppearance_Compat_Notification_Time = 2131689746;
        public static int TextAppearance_Compat_Notification_Time_Media = 2131689747;
        public static int TextAppearance_Compat_Notification_Title = 2131689748;
        public static int TextAppearance_Compat_Notification_Title_Media = 2131689749;

        public static int Widget_Compat_NotificationActionContainer = 2131689857;

        public static int Widget_Compat_NotificationActionText = 2131689858;

        public static int Widget_Support_CoordinatorLayout = 2131689859;

        public static int console_average = 2131689868;

        public static int console_button = 2131689869;

        public static int console_divider_h = 2131689870;

        public static int console_divider_v = 2131689871;

        public static int console_divider_v_base = 2131689872;

        public static int console_log = 2131689873;

        public static int console_log2 = 2131689874;

        public static int console_tab = 2131689875;

        public static int console_text = 2131689876;
        private style() {}
    }

    public static final class styleable {

        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static int CoordinatorLayout_Layout_layout_anchor = 1;

        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static int CoordinatorLayout_Layout_layout_behavior = 3;

        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static int CoordinatorLayout_Layout_layout_keyline = 6;

        public static int CoordinatorLayout_keylines = 0;

        public static int CoordinatorLayout_statusBarBackground = 1;

        public static int FontFamilyFont_android_font = 0;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        public static int FontFamily_fontProviderAuthority = 0;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFetchStrategy = 2;

        public static int FontFamily_fontProviderFetchTimeout = 3;

        public static int FontFamily_fontProviderPackage = 4;

        public static int FontFamily_fontProviderQuery = 5;

        public static int FontFamily_fontProviderSystemFontFamily = 6;

        public static int FrameContentContainer_auto_reset_area = 0;

        public static int FrameContentContainer_auto_reset_enable = 1;

        public static int FrameContentContainer_edit_view = 2;

        public static int Indicator_selectedColor = 0;

        public static int Indicator_unselectedColor = 1;

        public static int LinearContentContainer_auto_reset_area = 0;

        public static int LinearContentContainer_auto_reset_enable = 1;

        public static int LinearContentContainer_edit_view = 2;

        public static int PanelSwitchLayout_animationSpeed = 0;

        public static int PanelView_panel_layout = 0;

        public static int PanelView_panel_toggle = 1;

        public static int PanelView_panel_trigger = 2;

        public static int RelativeContentContainer_auto_reset_area = 0;

        public static int RelativeContentContainer_auto_reset_enable = 1;

        public static int RelativeContentContainer_edit_view = 2;

        public static int StatusBarView_status_bar_color = 0;

        public static int[] CoordinatorLayout = { 2130903232, 2130903319 };

        public static int[] CoordinatorLayout_Layout = { 16842931, 2130903237, 2130903238, 2130903239,
                2130903240, 2130903241, 2130903242 };

        public static int[] FontFamily = { 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210,
                2130903211 };

        public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144,
                2130903203, 2130903212, 2130903213, 2130903214, 2130903373 };

        public static int[] FrameContentContainer = { 2130903091, 2130903092, 2130903194 };

        public static int[] Indicator = { 2130903304, 2130903374 };

        public static int[] LinearContentContainer = { 2130903091, 2130903092, 2130903194 };

        public static int[] PanelSwitchLayout = { 2130903082 };

        public static int[] PanelView = { 2130903279, 2130903280, 2130903281 };

        public static int[] RelativeContentContainer = { 2130903091, 2130903092, 2130903194 };

        public static int[] StatusBarView = { 2130903320 };
        private styleable() {}
    }
}
