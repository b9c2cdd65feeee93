/*
 * Task kinds posted through GuardScheduler, whose dispatch acts only on ANTI_CHEATING.
 */
package com.wellevia.onegameguard.core.report;

public enum TaskType {
    ANTI_CHEATING, LIBS, ALL
}
