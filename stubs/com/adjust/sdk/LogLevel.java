/* Stand-in for Adjust SDK v4's LogLevel (com.adjust.sdk:adjust-android, not served). */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
