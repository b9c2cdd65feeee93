/* Stand-in for the publisher's analytics SDK (not served): its init callback, given the device id. */
package com.wellevia.dfga.sdk;

public interface IDfgaCommonCallback {
    void onCallback(Object o);
}
