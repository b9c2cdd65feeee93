/*
 * Values are matched as exact, case-sensitive strings, so renaming a value breaks any page script
 * that still sends the old text; constant names can be changed freely.
 */
package com.wellevia.activity.models;

/**
 * js与native互相调用的方法名
 */
public class JsActions {
    // js 调用 native 的方法
    public static final String SHOW_ALBUM_PICKER = "showAlbumPicker";
    public static final String IMG_PICKER = "imgPicker";
    public static final String UPLOAD_IMG = "uploadImg";
    public static final String UPLOAD_IMG_PICKER = "uploadImgPicker";
    public static final String WEB_VIEW_INFO = "webViewInfo";
    public static final String SHOW_CONSOLE = "showConsole";
    /**
     * Keyboard and chat page names come in get and set pairs that differ only in the prefix of the
     * value.
     */
    public static final String GET_KEYBOARD_INPUT_HEIGHT = "getKeyboardInputHeight";
    public static final String GET_CHAT_PAGE_LEFT_PIC_WIDTH = "getChatPageLeftPicWidth";
    public static final String SET_CHAT_PAGE_LEFT_PIC_WIDTH = "setChatPageLeftPicWidth";
    public static final String RENDER_KEFU_PAGE_COMPLETE = "renderKefuPageComplete";
    public static final String AJAX_JSON_CACHE = "ajaxJsonCache";
    public static final String SAFARI_OPEN = "safariOpen";
    /**
     * This value capitalizes KeFu, while RENDER_KEFU_PAGE_COMPLETE uses kefu; because matching is
     * case-sensitive, each spelling must be copied as it stands.
     */
    public static final String VIP_CUSTOMER_SERVICE_GET_KEFU_INFO = "vipCustomerServiceGetKeFuInfo";
    public static final String RESEND_VIP_CUSTOMER_SERVICE_MSG = "resendVipCustomerServiceMsg";
    public static final String LOG = "log";
    public static final String GET_USER_MES = "getUserMes";
    public static final String VIP_CUSTOMER_SERVICE_GET_LOCAL_MSG = "vipCustomerServiceGetLocalMsg";
    public static final String AJAX = "ajax";
    public static final String SHARE = "share";
    public static final String CUSTOM = "custom";
    public static final String CLOSE = "close";
    public static final String VIP_CUSTOMER_SERVICE_DOWNLOAD_FILE = "vipCustomerServiceDownloadFile";
    public static final String VIP_CUSTOMER_SERVICE_PLAY_AUDIO_FILE = "vipCustomerServicePlayAudioFile";
    public static final String VIP_CUSTOMER_SERVICE_STOP_PLAY_AUDIO_FILE = "vipCustomerServiceStopPlayAudioFile";
    public static final String VIP_CUSTOMER_SERVICE_EVALUATE = "vipCustomerServiceEvaluate";
    public static final String RENDER_PAGE_COMPLETE = "renderPageComplete";
    public static final String RENDER_PAGE_TIMEOUT = "renderPageTimeout";
    public static final String NOTIFY_NEXT_SHOW = "notifyNextShow";
    /**
     * This value alone uses hyphens instead of camelCase.
     */
    public static final String FINISHED_SURVEYS = "finished-surveys";
    public static final String REMOVE_CLOSE_NUM_VIEW = "removeCloseNumView";

    /**
     * This constant and those after it continue the same string table; the grouping has no effect
     * on matching.
     */
    public static final String GET_DEVICE_INFO = "getDeviceInfo";
    public static final String CLEAR_COOKIE = "clearCookie";
    public static final String DATABASE = "database";
    public static final String OPEN_DEEPLINK = "openDeeplink";
    public static final String REPORT_DEBUG_SDK_LOG_FILES = "reportDebugSDKLogFiles";
    public static final String QUERY_SUPPORT_REPORT_DEBUG_SDK_LOG_FILES = "querySupportReportDebugSDKLogFiles";
    public static final String CHANGE_DATABASE_ACT_ID_STATUS = "changeDatabaseActIdStatus";
    public static final String CANCEL_CLOSING_NOTICE = "cancelClosingNotice";
    public static final String KEYBOARD_INPUT_TEXT = "keyboardInputText";
    public static final String DOWNLOAD_KEYBOARD_EMOJI_DATA = "downloadKeyboardEmojiData";
    public static final String OPEN_IMAGE_BROWSER = "openImageBrowser";
    public static final String ACT_SDK_SHARE = "actSDKShare";
    public static final String EDIT_NATIVE_FILE = "editNativeFile";
    /**
     * The value contains the digit 2, as uploadNativeFile2Cloud, and must be sent exactly so.
     */
    public static final String UPLOAD_NATIVE_FILE_2_CLOUD = "uploadNativeFile2Cloud";
    public static final String SHARE_PAGE_COMPLETE = "sharePageComplete";

    //video
    public static final String CAN_PLAY_VIDEO = "canPlayVideo";
    /**
     * Video and Vod actions have separate create, control and close values; CLOSE is a different
     * string from CLOSE_VIDEO_PLAYER and CLOSE_VOD_PLAYER.
     */
    public static final String CAN_PLAY_VOD = "canPlayVod";
    public static final String CREATE_VIDEO_PLAYER = "createVideoPlayer";
    public static final String CONTROL_VIDEO_PLAYER = "controlVideoPlayer";
    public static final String SET_PLAYER_BACKGROUND = "setPlayerBackground";
    public static final String UPDATE_WEB_VIEW_PROPERTY = "updateWebViewProperty";
    public static final String GET_WEB_VIEW_STATE = "getWebViewState";
    public static final String CLOSE_VIDEO_PLAYER = "closeVideoPlayer";

    public static final String CREATE_VOD_PLAYER = "createVodPlayer";
    public static final String CONTROL_VOD_PLAYER = "controlVodPlayer";
    public static final String CLOSE_VOD_PLAYER = "closeVodPlayer";

    public static final String SCREEN_SHOTS = "screenShots";
    public static final String SCREEN_ROTATE = "screenRotate";
    public static final String OPEN_NATIVE_WEBVIEW = "openNativeWebview";
    public static final String SAVE_PHOTO = "savePhoto";
    public static final String GET_LOGIN_DATA = "getLoginData";
    public static final String REQUEST_PERMISSION = "requestPermission";
    public static final String OPEN_IMAGE_PICKER = "openImagePicker";
}
