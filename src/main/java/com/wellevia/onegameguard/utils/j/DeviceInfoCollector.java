/*
 * Runs a set of device probes and records only the suspicious results as string scores in a map. A
 * missing key means that check passed. Each string probe result goes through putProbe, while count
 * and feature checks add "1" when they fail, and an Xposed hit adds "2".
 */
package com.wellevia.onegameguard.utils.j;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 采集所有与设备相关信息
 */
public class DeviceInfoCollector {


    /**
     * 扫描设备信息
     *
     * @return 设备信息
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        // 5 is only the initial capacity; the map grows to as many as nine keys.
        Map<String, String> result = new HashMap<>(5);

        putProbe(result, DeviceProbe.getInstance().getDmd(), "dmd");
        putProbe(result, DeviceProbe.getInstance().getHardwareName(), "hardwareName");
        putProbe(result, DeviceProbe.getInstance().getMainboard(), "mainboard");
        putProbe(result, DeviceProbe.getInstance().getBaseband(), "baseband");

        // The thresholds are seven or fewer sensors and twenty or fewer third-party apps; a value
        // at the threshold still counts as suspicious.
        if (DeviceProbe.getInstance().getSensorCount(context) <= 7) {
            result.put("sensorCount", "1");
        }

        if (DeviceProbe.getInstance().get3rdAppsCount() <= 20) {
            result.put("3rdApps", "1");
        }

        if (!DeviceProbe.getInstance().hasFlashlight(context)) {
            result.put("flashlight", "1");
        }

        if (!DeviceProbe.getInstance().hasOpticalSensor(context)) {
            result.put("opticalSensor", "1");
        }

        if (!DeviceProbe.getInstance().hasCpuTemperature()) {
            result.put("cpuTemperature", "1");
        }

        if (isXposed()) {
            result.put("xposed", "2");
        }

        return result;
    }

    private static void putProbe(Map<String, String> result, ProbeResult probe, String field) {
        String value;
        // Status 0 stores "1", or "2" for baseband; status 1 stores "100"; any other status adds
        // nothing. For example, a baseband probe with status 0 maps "baseband" to "2".
        switch (probe.status) {
            case 0:
                value = "baseband".equals(field) ? "2" : "1";
                result.put(field, value);
                break;
            case 1:
                result.put(field, "100");
                break;
        }
    }

    public static boolean isRooted() {
        return HookDetector.getInstance().isRooted();
    }

    public static boolean isXposed() {
        return HookDetector.getInstance().isXposed();
    }
}
