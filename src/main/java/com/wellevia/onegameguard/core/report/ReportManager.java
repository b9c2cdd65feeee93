/*
 * Decides whether a report upload is due and keeps a per-day upload counter in preferences. The
 * counter and its day are stored under "uploaded_times" and "inited_date". checkInitDate clears
 * both when the stored day is not today, so the UploadConfig limit applies per calendar day.
 */
package com.wellevia.onegameguard.core.report;

import android.content.Context;

import com.wellevia.onegameguard.bean.UploadConfig;
import com.wellevia.onegameguard.core.LaunchTracker;
import com.wellevia.onegameguard.utils.PreferenceUtils;
import com.wellevia.onegameguard.utils.TimeUtils;

public class ReportManager {

    private ReportManager() {
    }

    public static synchronized ReportManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ReportManager INSTANCE = new ReportManager();
    }

    void clearRecords(Context context) {
        PreferenceUtils.removeKey(context, "inited_date");
        PreferenceUtils.removeKey(context, "uploaded_times");
    }

    long getInitedDate(Context context) {
        return PreferenceUtils.get(context, "inited_date", -1L);
    }

    public synchronized void scheduleUpload() {
        GuardScheduler.schedule(TaskType.ANTI_CHEATING, 2000L);
    }

    int getUploadedTimes(Context context) {
        return PreferenceUtils.get(context, "uploaded_times", 0);
    }

    /**
     * Returns true only while today's uploads are below the configured limit and at least one
     * activity is started. checkInitDate runs first so a new day resets the count. Example: with a
     * limit of 3 and two uploads today, it allows one more.
     */
    public synchronized boolean shouldUpload(Context context) {
        if (context == null)
            return false;
        checkInitDate(context);
        UploadConfig uploadConfig = PreferenceUtils.getConfigInfo(context);
        return getUploadedTimes(context) < uploadConfig.getUploadPeriodDay()
                && !LaunchTracker.getInstance().isIdle();
    }

    /**
     * Stores the previous count plus one, for example 2 becomes 3. A missing key counts as 0.
     */
    void incrementUploadedTimes(Context context) {
        int oldTimes = getUploadedTimes(context);
        PreferenceUtils.put(context, "uploaded_times",
                ++oldTimes);
    }

    /**
     * If the stored date is today, it returns early. Otherwise it wipes both records and stores
     * the current time, which also covers a first run with no date stored.
     */
    void checkInitDate(Context context) {
        long currentMs = System.currentTimeMillis();
        if (PreferenceUtils.hasKey(context, "inited_date")) {
            if (!TimeUtils.isSameDay(getInitedDate(context), currentMs)) {
                clearRecords(context);
            } else {
                return;
            }
        }
        PreferenceUtils.put(context, "inited_date", currentMs);
    }
}
