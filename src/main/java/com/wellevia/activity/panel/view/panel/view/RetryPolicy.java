/*
 * Two-value choice of whether a failed operation should be retried.
 */
package com.wellevia.activity.panel.view.panel.view;

public enum RetryPolicy {
    //失败后应重试
    FAIL_SHOULD_TRY,
    //失败后不重试
    FAIL_NOT_TRY
}
