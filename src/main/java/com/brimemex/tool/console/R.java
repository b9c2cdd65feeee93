package com.brimemex.tool.console;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int console_btn = 2131230870;
        public static int console_bottom = 2131230869;
        public static int console_hide = 2131230872;
        public static int console_clear = 2131230871;
        public static int console_tab_indicator = 2131230873;
        public static int console_viewpager = 2131230874;
        public static int log_console_module = 2131230987;
    }

    public static final class layout {
        private layout() {
        }

        public static int console_log_layout = 2131427363;
    }

    public static final class color {
        private color() {
        }

        public static int log_console_level_all = 2131034217;
        public static int log_console_level_debug = 2131034218;
        public static int log_console_level_error = 2131034219;
        public static int log_console_level_info = 2131034220;
        public static int log_console_level_warn = 2131034221;
        public static int log_console_gray = 2131034212;
        public static int log_console_white = 2131034223;
        public static int log_console_black = 2131034211;
        public static int log_console_gray_dark = 2131034213;
        public static int log_console_gray_deep = 2131034214;
        public static int log_console_gray_light = 2131034215;
        public static int log_console_green = 2131034216;
        public static int log_console_tab_select = 2131034222;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int log_console_divider = 2131099797;
        public static int console_height = 2131099754;
        public static int console_width = 2131099759;
        public static int console_margin_left = 2131099755;
        public static int log_console_divider_v_margin = 2131099798;
        public static int log_console_indicator_height = 2131099801;
        public static int console_padding_h = 2131099756;
        public static int console_padding_v = 2131099757;
        public static int console_radius = 2131099758;
        public static int log_console_module_width = 2131099802;
        public static int log_console_height_tab = 2131099799;
        public static int log_console_height_tab_second = 2131099800;
        public static int log_console_text_size_btn = 2131099803;
        public static int log_console_text_size_log = 2131099804;
        public static int log_console_text_size_tab = 2131099805;
    }

    public static final class style {
        private style() {
        }

        public static int console_average = 2131689868;
        public static int console_button = 2131689869;
        public static int console_divider_h = 2131689870;
        public static int console_divider_v_base = 2131689872;
        public static int console_divider_v = 2131689871;
        public static int console_text = 2131689876;
        public static int console_log = 2131689873;
        public static int console_log2 = 2131689874;
        public static int console_tab = 2131689875;
    }

    public static final class string {
        private string() {
        }

        public static int console_clear = 2131624023;
        public static int console_hide = 2131624024;
        public static int console_name = 2131624025;
        public static int console_tab_all = 2131624026;
        public static int console_tab_debug = 2131624027;
        public static int console_tab_error = 2131624028;
        public static int console_tab_info = 2131624029;
        public static int console_tab_warn = 2131624030;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int console_input_bg = 2131165321;
    }
}
