package com.wellevia.onegameguard.utils.j;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import com.wellevia.onegameguard.utils.ContextHolder;

import java.io.File;

/**
 * Emulator probes over the build properties, sensors, packages and thermal zones.
 */
public class DeviceProbe {
    /**
     * One shared instance; the probes keep no state between calls.
     */
    private static final DeviceProbe INSTANCE = new DeviceProbe();

    public static DeviceProbe getInstance() {
        return INSTANCE;
    }

    public ProbeResult getDmd() {
        return probe(Build.MODEL, "sdk", "emulator", "android sdk built for");
    }

    public ProbeResult getHardwareName() {
        return probe(Build.HARDWARE, "goldfish", "ranchu", "vbox86", "robolectric");
    }

    public ProbeResult getMainboard() {
        // "unknown" counts as an emulator mark here, while a missing board gives 0.
        return probe(Build.BOARD, "unknown", "goldfish");
    }

    public ProbeResult getBaseband() {
        return probe(Build.getRadioVersion());
    }

    /**
     * Only the value is lower-cased, so marks must be lower-case. With no marks, as for the
     * baseband, any non-empty value gives 2.
     */
    private ProbeResult probe(String value, String... emulatorMarks) {
        if (TextUtils.isEmpty(value)) {
            return new ProbeResult(0);
        }
        for (String mark : emulatorMarks) {
            if (value.toLowerCase().contains(mark)) {
                return new ProbeResult(1);
            }
        }
        return new ProbeResult(2);
    }

    public int getSensorCount(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service reads as zero sensors.
        return manager == null ? 0 : manager.getSensorList(Sensor.TYPE_ALL).size();
    }

    public int get3rdAppsCount() {
        // Uses the held application context rather than a parameter; with none yet, the count is
        // 0.
        Context context = ContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        int count = 0;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Updated system apps keep FLAG_SYSTEM and are not counted. On Android 11 and later,
            // package visibility rules can shorten this list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                count++;
            }
        }
        return count;
    }

    public boolean hasFlashlight(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean hasOpticalSensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    public boolean hasCpuTemperature() {
        // Only zone 0 is checked, and only for existence; its reading is not read.
        return new File("/sys/class/thermal/thermal_zone0/temp").exists();
    }
}
