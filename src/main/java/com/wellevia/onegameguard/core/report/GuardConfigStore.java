/*
 * Process-wide holder of one DeviceInfo. It starts empty and is refreshed from each new collection
 * by copying fields into the same instance.
 */
package com.wellevia.onegameguard.core.report;

import com.wellevia.onegameguard.bean.DeviceInfo;

public class GuardConfigStore {
    private DeviceInfo deviceInfo;

    private GuardConfigStore() {
        deviceInfo = new DeviceInfo.Builder().build();
    }

    private static class Holder {
        private static final GuardConfigStore INSTANCE = new GuardConfigStore();
    }

    public static synchronized GuardConfigStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Copies field by field into the held object, so the reference never changes. The argument
     * must be non-null, because its getters are called directly.
     */
    public void update(DeviceInfo deviceInfo) {
        this.deviceInfo.setOaid(deviceInfo.getOaid());
        this.deviceInfo.setNdid(deviceInfo.getNdid());
        this.deviceInfo.setRooted(deviceInfo.isRooted());
        this.deviceInfo.setXposed(deviceInfo.isXposed());
        this.deviceInfo.setSignInfo(deviceInfo.getSignInfo());
        this.deviceInfo.resetSignInfo(deviceInfo.getSignInfo());
    }
}
