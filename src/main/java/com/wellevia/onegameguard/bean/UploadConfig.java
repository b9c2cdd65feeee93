/*
 * Gson target for the server's upload setting. ReportManager compares it against the count of
 * uploads made today, so it works as a daily upload limit.
 */
package com.wellevia.onegameguard.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadConfig {

    @Expose
    @SerializedName("upload_period_time_day")
    private int uploadPeriodDay;

    public int getUploadPeriodDay() {
        return uploadPeriodDay;
    }
}
