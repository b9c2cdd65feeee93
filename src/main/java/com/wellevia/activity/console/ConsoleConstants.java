/*
 * Holds the string constants the console shares: log level names, default color hex values,
 * dimension defaults, resource key names and label text. The key names serve twice: ResourceUtil
 * looks them up as resource names in the host app's package, and ConsoleConfig uses them as keys
 * into its fallback map. That map's values are the defaults declared here. A host app can
 * therefore replace any default by defining a resource of the same name and type.
 */
package com.wellevia.activity.console;

/**
 * 日志窗口常量
 */
public interface ConsoleConstants {


    /* Resource ---------------------------------------------------------------------------------------- */

    //日志级别
    String LEVEL_VERBOSE        = "verbose";
    /**
     * Together with LEVEL_VERBOSE above, plain level names; they are distinct from the
     * COLOR_LEVEL_* keys below, which name the per-level colors.
     */
    String LEVEL_DEBUG          = "debug";
    String LEVEL_INFO           = "info";
    String LEVEL_WARNING        = "warning";
    String LEVEL_ERROR          = "error";
    
    // Color
    String COLOR_99_BLACK_HEX = "#000000";
    /**
     * Together with COLOR_99_BLACK_HEX above, these go to Color.parseColor, so each must stay a
     * "#RRGGBB" or "#AARRGGBB" string.
     */
    String COLOR_99_WHITE_HEX = "#ffffff";
    String COLOR_99_GRAY_LIGHT_HEX = "#eeeeee";
    String COLOR_99_GRAY_HEX = "#dddddd";
    String COLOR_99_GRAY_DARK_HEX = "#bbbbbb";
    String COLOR_99_GRAY_DEEP_HEX = "#999999";
    String COLOR_99_GREEN_HEX = "#0b8700";
    String COLOR_99_BLACK_ALT = "#000000";
    String COLOR_99_BLUE_DEBUG_HEX = "#0070BB";
    String COLOR_99_GREEN_INFO_HEX = "#48BB31";
    String COLOR_99_YELLOW_WARN_HEX = "#BBBB23";
    String COLOR_99_RED_ERROR_HEX = "#FF0006";
    String COLOR_99_BLUE_BRIGHT_HEX = "#1E90FF";

    /**
     * Color resource names; ConsoleConfig.getColorValue tries a host color resource with this name
     * before the mapped default.
     */
    String COLOR_LOG_BLACK                          = "log_console_black";
    String COLOR_LOG_WHITE                          = "log_console_white";
    String COLOR_LOG_GRAY                           = "log_console_gray";
    String COLOR_LOG_GRAY_DARK                      = "log_console_gray_dark";
    String COLOR_LOG_GRAY_LIGHT                     = "log_console_gray_light";
    String COLOR_LOG_GRAY_DEEP                      = "log_console_gray_deep";
    String COLOR_LOG_GREEN                          = "log_console_green";
    /**
     * The verbose level's color is keyed by a name ending in "_level_all", so a host resource
     * meant to set it must use that name.
     */
    String COLOR_LEVEL_VERBOSE                      = "log_console_level_all";
    String COLOR_LEVEL_DEBUG                        = "log_console_level_debug";
    String COLOR_LEVEL_INFO                         = "log_console_level_info";
    String COLOR_LEVEL_WARN                         = "log_console_level_warn";
    String COLOR_LEVEL_ERROR                        = "log_console_level_error";
    String COLOR_LOG_TAB_SELECT                     = "log_console_tab_select";
    
    


    // dimen
    String DIMEN_60DP                 = "60dp";
    /**
     * Together with DIMEN_60DP above, each value must be an integer followed by "dp" or "sp";
     * ConsoleConfig strips the suffix and parses with Integer.valueOf, so a value like "1.5dp"
     * throws NumberFormatException.
     */
    String DIMEN_40DP                 = "40dp";
    String DIMEN_40DP_2               = "40dp";
    String DIMEN_32DP                 = "32dp";
    String DIMEN_12DP                 = "12dp";
    String DIMEN_8DP                  = "8dp";
    String DIMEN_8DP_2                = "8dp";
    String DIMEN_5DP                  = "5dp";
    String DIMEN_4DP                  = "4dp";
    String DIMEN_1DP                  = "1dp";
    String DIMEN_1DP_2                = "1dp";
    String DIMEN_80DP                 = "80dp";

    /**
     * For these, ConsoleConfig's fallback returns the sp number itself rather than a pixel value.
     */
    String TEXT_SIZE_18SP                       = "18sp";
    String TEXT_SIZE_16SP                       = "16sp";
    String TEXT_SIZE_14SP                       = "14sp";
    /* Resource ---------------------------------------------------------------------------------------- */

    /* Basic key names ---------------------------------------------------------------------------------------- */

    String KEY_INDICATOR_HEIGHT                 = "log_console_indicator_height";

    /**
     * Together with KEY_INDICATOR_HEIGHT above, these are dimension resource names, except
     * KEY_CONSOLE_NAME, which is read as a string and defaults to LOG_TAG.
     */
    String KEY_CONSOLE_NAME                     = "console_name";

    String KEY_TAB_HEIGHT                       = "log_console_height_tab";
    String KEY_TEXT_SIZE_LOG                    = "log_console_text_size_log";
    String KEY_TAB_HEIGHT_SECOND                = "log_console_height_tab_second";
    String KEY_TEXT_SIZE_TAB                    = "log_console_text_size_tab";

    String KEY_TEXT_SIZE_BTN                    = "log_console_text_size_btn";
    String KEY_DIVIDER                          = "log_console_divider";
    String KEY_DIVIDER_V_MARGIN                 = "log_console_divider_v_margin";


    String KEY_CONSOLE_WIDTH                    = "console_width";
    String KEY_CONSOLE_HEIGHT                   = "console_height";

    String KEY_PADDING_H                        = "console_padding_h";
    String KEY_PADDING_V                        = "console_padding_v";
    String KEY_MARGIN_LEFT                      = "console_margin_left";

    String KEY_RADIUS                           = "console_radius";

    String KEY_MODULE_WIDTH                     = "log_console_module_width";

    /**
     * Read as string resource names through ConsoleConfig.getString, each falling back to the
     * LABEL_ value with the matching suffix.
     */
    String TAB_ALL                              = "console_tab_all";
    String TAB_DEBUG                            = "console_tab_debug";
    String TAB_INFO                             = "console_tab_info";
    String TAB_WARN                             = "console_tab_warn";
    String TAB_ERROR                            = "console_tab_error";


    String BUTTON_CLEAR                         = "console_clear";
    String BUTTON_HIDE                          = "console_hide";



    /**
     * Default console name, stored under KEY_CONSOLE_NAME.
     */
    String LOG_TAG                              = "WPACTLog_wellevia";




    String LABEL_ALL                             = "All";
    String LABEL_DEBUG                           = "Debug";
    String LABEL_INFO                            = "Info";
    String LABEL_WARN                            = "Warn";
    String LABEL_ERROR                           = "Error";
    String LABEL_CLEAR                           = "Clear";
    String LABEL_HIDE                            = "Hide";
}
