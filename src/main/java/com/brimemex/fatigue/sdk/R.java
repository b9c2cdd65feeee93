package com.brimemex.fatigue.sdk;

public final class R {
    private R() {}

    public static final class anim {
        public static int lib_fatigue_cdkey_in = 2130771993;
        public static int lib_fatigue_cdkey_out = 2130771994;
        public static int lib_tip_slide_up_in = 2130771995;

        private anim() {}
    }

    public static final class color {
        public static int lib_tip_text_blue = 2131034209;
        public static int lib_tip_white = 2131034210;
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
        public static int do_52 = 2131099762;
        public static int dp_10 = 2131099763;
        public static int dp_100 = 2131099764;
        public static int dp_12 = 2131099765;
        public static int dp_13 = 2131099766;
        public static int dp_14 = 2131099767;
        public static int dp_16 = 2131099768;
        public static int dp_20 = 2131099769;
        public static int dp_25 = 2131099770;
        public static int dp_298 = 2131099771;
        public static int dp_30 = 2131099772;
        public static int dp_32 = 2131099773;
        public static int dp_4 = 2131099774;
        public static int dp_40 = 2131099775;
        public static int dp_440 = 2131099776;
        public static int dp_55 = 2131099777;
        public static int dp_64 = 2131099778;
        public static int dp_8 = 2131099779;

        private dimen() {}
    }

    public static final class drawable {
        public static int lib_fatigue_cdkey__icon_timeout = 2131165384;
        public static int lib_fatigue_cdkey_icon_close = 2131165385;
        public static int lib_fatigue_cdkey_input_bg = 2131165386;
        public static int lib_fatigue_cdkey_loading = 2131165387;
        public static int lib_fatigue_cdkey_loading_src = 2131165388;
        public static int lib_fatigue_certify_edit_clear_delete = 2131165389;
        public static int lib_fatigue_certify_edit_info_background = 2131165390;
        public static int lib_fatigue_loading_icon = 2131165391;
        public static int lib_tip_agree_bg = 2131165392;
        public static int lib_tip_arrow_left = 2131165393;
        public static int lib_tip_background_white = 2131165394;
        public static int lib_tip_button_blue_background = 2131165395;
        public static int lib_tip_button_blue_normal = 2131165396;
        public static int lib_tip_button_blue_pressed = 2131165397;
        public static int lib_tip_button_white_normal = 2131165398;
        public static int lib_tip_button_white_pressed = 2131165399;
        public static int lib_tip_button_white_selector = 2131165400;
        public static int lib_tip_company_logo = 2131165401;
        public static int lib_tip_dialog_bg = 2131165402;
        public static int lib_tip_disagree_bg = 2131165403;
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
        public static int lib_zxing_scan_album_icon = 2131165419;
        public static int lib_zxing_scan_back_arrow = 2131165420;
        public static int lib_zxing_scan_code_left_bottom = 2131165421;
        public static int lib_zxing_scan_code_left_top = 2131165422;
        public static int lib_zxing_scan_code_right_bottom = 2131165423;
        public static int lib_zxing_scan_code_right_top = 2131165424;
        public static int lib_zxing_scan_line = 2131165425;
        public static int lib_zxing_scan_tick = 2131165426;
        public static int lib_zxing_white_with_corner_background = 2131165427;

        private drawable() {}
    }

    public static final class id {
        public static int Lib_tip_net_error_layout = 2131230726;
        public static int Lib_tip_net_error_tip = 2131230727;
        public static int Lib_tip_net_error_try_again = 2131230728;
        public static int barcode_scanner = 2131230832;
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
        public static int lib_tip_logo_divider = 2131230954;
        public static int lib_tip_logo_img = 2131230955;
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
        public static int lib_zxing_album_btn = 2131230971;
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

    public static final class layout {
        public static int lib_auto_one_sdk_user_term = 2131427365;
        public static int lib_fatigue_cdkey_input_dialog = 2131427366;
        public static int lib_fatigue_certify_alert_dialog = 2131427367;
        public static int lib_fatigue_certify_input_real_name_info = 2131427368;
        public static int lib_fatigue_dialog_loading = 2131427369;
        public static int lib_function_sdk_user_term = 2131427370;
        public static int lib_tip_fragment_webview = 2131427371;
        public static int lib_tip_fragment_webview_serve_terms = 2131427372;
        public static int lib_tip_webview_control_layout = 2131427373;
        public static int lib_zxing_qr_barcode_scanner = 2131427374;
        public static int lib_zxing_qr_capture = 2131427375;
        public static int lib_zxing_qr_code_confirm = 2131427376;
        public static int lib_zxing_qr_code_resolve = 2131427377;
        public static int lib_zxing_qr_code_scan = 2131427378;
        public static int lib_zxing_qr_common_dialog_one_btn = 2131427379;

        private layout() {}
    }

    public static final class raw {
        public static int zxing_beep = 2131558407;

        private raw() {}
    }

    public static final class string {
        public static int Lib_tip_net_error_tip = 2131623936;
        public static int Lib_tip_net_error_try_again = 2131623937;
        public static int lib_tip_serve_terms_agree = 2131624084;
        public static int lib_tip_serve_terms_disagree = 2131624085;
        public static int lib_tip_serve_terms_tips = 2131624086;
        public static int tip_network_util_1 = 2131624092;
        public static int wellevia_permission_language = 2131624137;
        public static int wellevia_permission_perm_cancel = 2131624138;
        public static int wellevia_permission_perm_confirm = 2131624139;
        public static int wellevia_permission_perm_retry = 2131624140;
        public static int wellevia_permission_perm_setting = 2131624141;

        private string() {}
    }

    public static final class style {
        public static int LibFatigueCdkeyDialog_EnterAnimationDialog = 2131689644;
        public static int LibTipDialog_EnterAnimationDialog = 2131689645;
        public static int LibTipDialog_NoAnimationDialog = 2131689646;
        public static int LibTipProgressBar_Horizontal = 2131689647;
        public static int LibZxingAccountTextStyle = 2131689648;
        public static int LibZxingCommonDialog = 2131689649;
        public static int LibZxingScanDialog = 2131689650;

        private style() {}
    }
}
