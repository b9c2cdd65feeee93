package com.wellevia.onegameguard.utils.j;

/**
 * One emulator probe: 1 emulator value, 0 value missing, 2 a device's value.
 */
public class ProbeResult {
    /**
     * DeviceProbe sets only 0, 1 or 2.
     */
    public int status;

    /**
     * Package-private, so only code in this package creates results.
     */
    ProbeResult(int status) {
        this.status = status;
    }
}
