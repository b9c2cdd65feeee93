/*
 * Counts activities that have started but not stopped, so ReportManager can tell whether any is in
 * the foreground. On the first start it also stores the result of
 * CheatingChecker.isLaunchFromAssist in preferences under "is_launch_from_other". GuardApiImpl
 * forwards its onStart and onStop calls here, and the atomic fields let calls from different
 * threads update the state without locks.
 */
package com.wellevia.onegameguard.core;

import com.wellevia.onegameguard.utils.CheatingChecker;
import com.wellevia.onegameguard.utils.ContextHolder;
import com.wellevia.onegameguard.utils.PreferenceUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchTracker {

    private final AtomicInteger activeCount;

    private final AtomicBoolean launchChecked;

    public LaunchTracker() {
        this.activeCount = new AtomicInteger(0);
        // The flag starts as true so that exactly one onStart wins the compareAndSet, and every
        // later start skips the check.
        this.launchChecked = new AtomicBoolean(true);
    }

    public static LaunchTracker getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isIdle() {
        return activeCount.get() == 0;
    }

    public void onStart() {
        this.activeCount.getAndIncrement();
        if (launchChecked.compareAndSet(true, false)) {
            // By this point the flag is already consumed. If no context is held yet, the launch
            // check is skipped for the rest of the process.
            if (ContextHolder.getContext() == null)
                return;
            // Stores the launch check result.
            PreferenceUtils.putBoolean(ContextHolder.getContext(), "is_launch_from_other",
                    CheatingChecker.isLaunchFromAssist());
        }
    }

    public void onStop() {
        this.activeCount.getAndDecrement();
    }

    /**
     * Lazy holder, so the singleton is created on the first getInstance call. The public
     * constructor still allows separate instances with their own counters.
     */
    private static class Holder {
        private static LaunchTracker INSTANCE = new LaunchTracker();
    }
}
