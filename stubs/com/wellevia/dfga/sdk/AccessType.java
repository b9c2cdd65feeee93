/* Stand-in for the publisher's analytics SDK (not served): where its events are sent. */
package com.wellevia.dfga.sdk;

public enum AccessType {
    MAIN_LAND, OVERSEA
}
