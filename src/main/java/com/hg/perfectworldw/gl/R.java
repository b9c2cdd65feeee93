package com.hg.perfectworldw.gl;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int game_icon = 2131492864;
        public static int game_icon_foreground = 2131492865;
        public static int game_icon_round = 2131492866;
        public static int notification_icon = 2131492867;

        private mipmap() {
        }
    }

    public static final class string {
        public static int default_web_client_id = 2131624032;
        public static int gcm_defaultSenderId = 2131624056;
        public static int getAppUpdatePath = 2131624057;
        public static int getCDNIP = 2131624058;
        public static int getCDNUrlList = 2131624059;
        public static int getNoticePath = 2131624060;
        public static int getNoticeResPath = 2131624061;
        public static int getResErrorTipPath = 2131624062;
        public static int getResFolderPath = 2131624063;
        public static int getServerListPath = 2131624064;
        public static int getServerStopTipPath = 2131624065;
        public static int getZeusCdnUrlList = 2131624066;
        public static int getZeusChannelId = 2131624067;
        public static int getZeusOpenHotfix = 2131624068;
        public static int getZeusOpenHotfixSubPackage = 2131624069;
        public static int getZeusSubPackageCdnUrlList = 2131624070;
        public static int getZeusVersion = 2131624071;
        public static int google_api_key = 2131624072;
        public static int google_app_id = 2131624073;
        public static int google_crash_reporting_api_key = 2131624075;
        public static int google_storage_bucket = 2131624076;
        public static int isEnableDebugMode = 2131624081;
        public static int isEnableUpdate = 2131624082;
        public static int isLogToScreen = 2131624083;
        public static int project_id = 2131624089;
        public static int updateResFolderPath = 2131624099;
        public static int zx_type = 2131624155;

        private string() {
        }
    }
}
