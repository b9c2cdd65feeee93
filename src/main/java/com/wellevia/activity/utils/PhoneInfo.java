/*
 * Reports locale tags, app version, network kind, time-zone offset and carrier details as strings
 * for describing the running phone. Each static method reads a platform service or the default
 * locale on demand, and no state is kept. Missing services or data give "" instead of null. The
 * exception is getPrimaryLocaleTag, which calls LocaleList and needs API 24.
 */
package com.wellevia.activity.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

public class PhoneInfo {


    /**
     * 当前系统语言
     */
    public static String getLocaleTag() {
        final Locale locale = Locale.getDefault();
        // This uses the JVM default locale, as in "zh-CN", and an empty country gives a tag ending
        // in "-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }


    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Logger.e("getAppVersionName Exception e = " + e.getMessage());
        }
        return versionName;
    }

    /**
     * 当前系统主语言
     */
    public static String getPrimaryLocaleTag() {
        String primaryLocaleTag = "";
        // Reads the first entry of the system locale list, which can differ from
        // Locale.getDefault() after the app changes its own default.
        final Locale locale = LocaleList.getDefault().get(0);
        if (locale != null) {
            primaryLocaleTag = (locale.getLanguage() + "-" + locale.getCountry());
        }
        return primaryLocaleTag;
    }


    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return "";
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Every mobile connection is reported as "4g" whatever its generation. Types other
            // than mobile and Wi-Fi, such as ethernet, give "".
            return "4g";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return "";
    }

    public static String getTimeZoneOffset() {
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET) + cal.get(java.util.Calendar.DST_OFFSET);
        // Shifting local time back by the raw zone offset plus the DST part and subtracting from
        // now leaves the DST part plus the raw offset in the hour arithmetic.
        cal.add(Calendar.MILLISECOND, -(zoneOffset));
        final Long l = System.currentTimeMillis() - cal.getTimeInMillis();
        // For example, at UTC+8 with no DST, zoneOffset is 28,800,000 ms and the difference comes
        // to 28,800,000 ms plus the few ms elapsed, which gives "+8". Integer division drops
        // minutes, so UTC+5:30 gives "+5".
        final Long hours = l / (1000 * 60 * 60);
        Logger.d(String.valueOf(hours.intValue()));
        // Zero also takes the "+" prefix, so UTC gives "+0".
        if (hours.intValue() >= 0) {
            return "+" + hours.intValue();
        }

        return String.valueOf(hours.intValue());
    }


    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = "";
        if (telephonyManager != null) {
            // This is the display name of the registered network operator, which can differ from
            // the SIM's issuer while roaming.
            carrierName = telephonyManager.getNetworkOperatorName();
        }
        return carrierName;
    }

    public static String getSimOperatorCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = null;
        if (telephonyManager != null) {
            // getSimOperator gives the SIM's numeric operator code (MCC plus MNC), and empty or
            // null becomes "".
            carrierName = telephonyManager.getSimOperator();
        }
        return TextUtils.isEmpty(carrierName) ? "" : carrierName;
    }

}
