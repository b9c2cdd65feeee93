/*
 * Mutable holder for one log message with its tag and detail text.
 */
package com.wellevia.activity.data;

/**
 * 日志条目数据类
 */
public class LogEntry {
    private String message;
    private String tag;
    private String detail;

    public LogEntry(String message, String tag, String detail) {
        this.message = message;
        this.tag = tag;
        this.detail = detail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Renders "[tag] message", the form LogFileWriter appends after its timestamp; detail is
        // left out, and a null tag prints as "[null]".
        return "[" + this.tag + "] " + this.message;
    }

}
