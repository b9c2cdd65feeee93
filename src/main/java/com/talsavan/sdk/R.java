package com.talsavan.sdk;

/**
 * aapt tool from the resource data it found.  It
 * should not be modified by hand.
 */
public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static int animationDuration = 2130903081;
		public static int linesLimit = 2130903244;
		public static int textScale = 2130903344;
	}

	public static final class dimen {
		private dimen() {
		}

		public static int hunt_10_dp = 2131099790;
		public static int hunt_1_dp = 2131099791;
		public static int hunt_50_dp = 2131099792;
		public static int hunt_5_dp = 2131099793;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int hunt_bg = 2131165324;
		public static int hunt_birthday_img = 2131165325;
		public static int hunt_btn_back = 2131165326;
		public static int hunt_btn_close = 2131165327;
		public static int hunt_btn_close_on = 2131165328;
		public static int hunt_btn_facebook = 2131165329;
		public static int hunt_btn_google = 2131165330;
		public static int hunt_btn_huawei = 2131165331;
		public static int hunt_btn_o = 2131165332;
		public static int hunt_btn_tourist = 2131165333;
		public static int hunt_btn_y = 2131165334;
		public static int hunt_change_img = 2131165335;
		public static int hunt_choose_off = 2131165336;
		public static int hunt_choose_on = 2131165337;
		public static int hunt_code_img = 2131165338;
		public static int hunt_content_bg = 2131165339;
		public static int hunt_countdown_0 = 2131165340;
		public static int hunt_countdown_1 = 2131165341;
		public static int hunt_countdown_2 = 2131165342;
		public static int hunt_countdown_3 = 2131165343;
		public static int hunt_countdown_4 = 2131165344;
		public static int hunt_countdown_5 = 2131165345;
		public static int hunt_countdown_6 = 2131165346;
		public static int hunt_countdown_7 = 2131165347;
		public static int hunt_countdown_8 = 2131165348;
		public static int hunt_countdown_9 = 2131165349;
		public static int hunt_countdown_colon = 2131165350;
		public static int hunt_del_img = 2131165351;
		public static int hunt_email_img = 2131165352;
		public static int hunt_fbid_img = 2131165353;
		public static int hunt_fbname_img = 2131165354;
		public static int hunt_game_logo = 2131165355;
		public static int hunt_gift_img = 2131165356;
		public static int hunt_good_bg = 2131165357;
		public static int hunt_home_img = 2131165358;
		public static int hunt_input_box_bg = 2131165359;
		public static int hunt_input_code_img = 2131165360;
		public static int hunt_input_hidden = 2131165361;
		public static int hunt_input_pass_img = 2131165362;
		public static int hunt_input_show = 2131165363;
		public static int hunt_input_user_img = 2131165364;
		public static int hunt_invite_img = 2131165365;
		public static int hunt_kf_img = 2131165366;
		public static int hunt_language_btn = 2131165367;
		public static int hunt_lineid_img = 2131165368;
		public static int hunt_loading_bg = 2131165369;
		public static int hunt_message_img = 2131165370;
		public static int hunt_modify_pass_img = 2131165371;
		public static int hunt_pass_img = 2131165372;
		public static int hunt_perfect_img = 2131165373;
		public static int hunt_phone2_img = 2131165374;
		public static int hunt_phone_img = 2131165375;
		public static int hunt_privacy_img = 2131165376;
		public static int hunt_recharge_img = 2131165377;
		public static int hunt_seize_a_seat = 2131165378;
		public static int hunt_service_img = 2131165379;
		public static int hunt_top_bg = 2131165380;
		public static int hunt_up_img = 2131165381;
		public static int hunt_user_img = 2131165382;
		public static int hunt_work_img = 2131165383;
		public static int loading = 2131165428;
		public static int score_bg_c = 2131165450;
		public static int score_bg_f = 2131165451;
		public static int score_bg_good_c = 2131165452;
		public static int score_bg_good_f = 2131165453;
		public static int score_btn_close = 2131165454;
		public static int score_btn_no_c = 2131165455;
		public static int score_btn_no_f = 2131165456;
		public static int score_btn_submit_c = 2131165457;
		public static int score_btn_submit_f = 2131165458;
		public static int score_btn_yes_c = 2131165459;
		public static int score_btn_yes_f = 2131165460;
		public static int score_describe_c = 2131165461;
		public static int score_describe_f = 2131165462;
		public static int score_enter_bg = 2131165463;
		public static int score_hint_c = 2131165464;
		public static int score_hint_f = 2131165465;
	}

	public static final class style {
		private style() {
		}

		public static int HuntAppTheme = 2131689642;
		public static int HuntDialogTheme = 2131689643;
	}

	public static final class styleable {
		private styleable() {
		}

		public static int AutoscaleEditText_animationDuration = 0;
		public static int AutoscaleEditText_linesLimit = 1;
		public static int AutoscaleEditText_textScale = 2;
		public static int[] AutoscaleEditText = {2130903081, 2130903244, 2130903344};
	}
}
