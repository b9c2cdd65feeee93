/* Stand-in for Adjust SDK v4's attribution listener (com.adjust.sdk:adjust-android, not served). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
