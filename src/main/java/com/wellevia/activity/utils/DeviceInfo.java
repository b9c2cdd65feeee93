/*
 * Reads device, build, locale, memory and storage facts, plus details of the running app's own
 * package, through static methods with no state of their own. Memory figures come from one fresh
 * ActivityManager snapshot per call. Storage totals try external storage first and fall back to
 * the data partition. Byte counts become MB by a right shift of 20, or by dividing by 1024 twice,
 * and both truncate. Most methods need a non-null Context; only getAppVersionName and
 * getPackageName check for null.
 */
package com.wellevia.activity.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {


    public static String getSupportedAbis() {
        // Arrays.toString gives one bracketed, comma-separated string such as "[arm64-v8a,
        // armeabi-v7a]", in the platform's order of preference.
        String supportedAbis[] = Build.SUPPORTED_ABIS;
        return Arrays.toString(supportedAbis);
    }

    public static String getAppVersionName(Context context) {
        // A null context gives "", the same result as an unknown package, so callers can't tell
        // the two apart.
        if (context == null) {
            return "";
        }
        String versionName = "";
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(context), 0);
            // versionName is whatever the package declares and can itself be null when none is
            // set.
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            Logger.e("getAppVersion NameNotFoundException e =" + e.getMessage());
        }
        return versionName;
    }

    /**
     * The annotation only quiets lint, while getLocales needs API 24 at run time. The context must
     * not be null.
     */
    @TargetApi(Build.VERSION_CODES.S)
    public static String getCountry(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        String country = configuration.getLocales().get(0).getCountry();
        // When the first configured locale has no region, the older single-locale field is tried
        // next, and that can still give "".
        if (TextUtils.isEmpty(country)) {
            country = configuration.locale.getCountry();
        }
        return country;
    }


    public static String getStorageTotalMb(String dir) {
        String total = "";
        try {
            // The given dir is measured only while external storage is mounted. Any StatFs failure
            // is logged and leaves total empty, which sends the call to the fallback below.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                StatFs statFs = new StatFs(dir);
                long blockSize = statFs.getBlockSize();
                // getBlockSize widens to long before the product, so large volumes don't overflow.
                // For example, 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, and
                // dividing by 1024 twice gives "3906".
                total = String.valueOf(blockSize * statFs.getBlockCount() / 1024 / 1024);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        if (TextUtils.isEmpty(total)) {
            // Any unmounted state or failure gives the data partition's total instead, so this
            // never returns "" unless that call also fails, and that call can throw.
            total = Long.toString(getTotalDataSpaceMb());
        }
        return total;
    }


    public static List<String> getBluetoothNames(Context context) {
        List<String> bluetoothNames = new ArrayList<String>();
        // The secure setting is read only for apps that target an SDK below 32. The system setting
        // is always checked, so the list holds zero, one or two names, and the two can be the
        // same.
        if (context.getApplicationInfo().targetSdkVersion < 32 && !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "bluetooth_name"))) {
            bluetoothNames.add(Settings.Secure.getString(context.getContentResolver(), "bluetooth_name"));
        }
        if (!TextUtils.isEmpty(Settings.System.getString(context.getContentResolver(), "bluetooth_name"))) {
            bluetoothNames.add(Settings.System.getString(context.getContentResolver(), "bluetooth_name"));
        }
        return bluetoothNames;
    }

    public static String getLocaleTag(Context context) {
        // Language comes from the JVM default locale and the country from the resources
        // configuration, as in "en-US". An empty country gives a tag ending in "-".
        return String.format("%s-%s", Locale.getDefault().getLanguage(), getCountry(context));
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A new MemoryInfo is filled on each call, so every getter below reads its own snapshot,
        // and two getters called together may see different moments.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static long getAvailMemoryMb(Context context) {
        // The shift of 20 divides by 1,048,576 and drops the remainder. For example, 3,221,225,472
        // bytes gives 3072.
        return getMemoryInfo(context).availMem >> 20;
    }

    /**
     * 获取外部存储总容量，返回数据以MB为单位，未挂载或出错时返回空串。
     */
    public static String getExternalStorageTotalMb() {
        String total = "";
        String state = Environment.getExternalStorageState();
        Logger.v("state = " + state);
        // Unlike the other storage totals, this one has no data-partition fallback, and a mounted
        // volume whose StatFs fails still gives "".
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            try {
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSizeLong();
                long blockCount = sf.getBlockCountLong();
                // The block count and block size are long values, so the product can't overflow
                // int before the shift.
                total = String.valueOf((blockCount * blockSize) >> 20);
            } catch (Exception e) {
                Logger.e("getDisk Exception e = " + e.getMessage());
            }
        }
        return total;
    }


    public static long getAvailableDataSpaceMb() {
        File path = Environment.getDataDirectory();
        // There is no catch here, so a StatFs failure reaches the caller.
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBytes() >> 20;
    }

    public static boolean isAndroid9OrLater() {
        return getSdkVersion() >= Build.VERSION_CODES.P; // 28
    }


    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static long getLowMemoryThresholdMb(Context context) {
        // threshold is the available-memory level below which the system counts itself low on
        // memory, converted to MB like the other figures.
        return getMemoryInfo(context).threshold >> 20;
    }

    /**
     * 返回当前的Android系统版本，如15
     *
     * @return 当前的Android系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            // The value is SDK_INT, the API level such as 28, and not the release string returned
            // by getOsVersion.
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (NumberFormatException ignore) {
        }
        return sdkVersion;
    }


    public static long getTotalDataSpaceMb() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getTotalBytes() >> 20;
    }

    public static String getPackageName(Context context) {
        if (context == null) {
            return "";
        }
        // The application context's name is used, so any context from the same app gives the same
        // package.
        return context.getApplicationContext().getPackageName();
    }

    public static long getTotalDataSpaceMbAt(String dir) {
        File path = Environment.getDataDirectory();
        // The data directory is what gets measured here.
        StatFs stat = new StatFs(path.getPath());
        return stat.getTotalBytes() >> 20;
    }

    public static long getTotalMemoryMb(Context context) {
        return getMemoryInfo(context).totalMem >> 20;
    }


    public static String getAvailMemoryMbText(Context context) {
        return String.valueOf(getAvailMemoryMb(context));
    }

    public static String getLowMemoryThresholdMbText(Context context) {
        return String.valueOf(getLowMemoryThresholdMb(context));
    }

    public static String getExternalStorageOrDataTotalMb() {
        String total = "";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(sdcardDir.getPath());
                long blockSize = statFs.getBlockSize();
                total = String.valueOf(blockSize * statFs.getBlockCount() / 1024 / 1024);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        if (TextUtils.isEmpty(total)) {
            total = Long.toString(getTotalDataSpaceMb());
        }
        return total;
    }


    public static String getTotalMemoryMbText(Context context) {
        return String.valueOf(getTotalMemoryMb(context));
    }


    /**
     * Gives null when the package can't be found, and also when the manifest declares no
     * meta-data, so callers must check for null.
     */
    private static Bundle getAppMetaData(Context context) {
        Bundle bundle = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            bundle = ai.metaData;
        } catch (NameNotFoundException e) {
            Logger.e(e.toString());
        }
        return bundle;
    }


    public static boolean isDevelopConfigPresent() {
        // Locking on the class object shares one lock with any other static synchronized code in
        // DeviceInfo.
        synchronized (DeviceInfo.class) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return false;
            }
            // The file is looked for only at the root of external storage, and it is only checked
            // for existence, not read.
            final String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "act_sdk_develop.properties";
            File file = new File(fileName);
            return file.exists();
        }
    }

    public static long getVersionCode(Context context) {
        try {
            // getLongVersionCode needs API 28 and joins the major code in the high 32 bits with
            // versionCode. A missing package gives 0.
            return context.getPackageManager().getPackageInfo(getPackageName(context), 0).getLongVersionCode();
        } catch (NameNotFoundException e) {
            Logger.e("getVersionCode NameNotFoundException e =" + e.getMessage());
            return 0;
        }
    }

    /** "pad" on a large screen, else "phone". */
    public static String getDeviceType() {
        // The mask keeps only the screen-size bits. LARGE and XLARGE count as "pad", while SMALL,
        // NORMAL and UNDEFINED (0) count as "phone".
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    /** The real display metrics can be read from Android 4.2 on. */
    public static boolean shouldUseRealMetrics() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
