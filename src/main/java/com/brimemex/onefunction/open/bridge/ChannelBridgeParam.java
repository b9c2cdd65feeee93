/*
 * Carries the arguments of a bridge call: a map given at construction and an optional object array
 * set afterward.
 */
package com.brimemex.onefunction.open.bridge;

import java.util.HashMap;

public class ChannelBridgeParam {

    private Object[] mObjects;

    private HashMap mHashMap;


    public ChannelBridgeParam(HashMap i_hashMap) {
        this.mHashMap = i_hashMap;
    }

    @Override
    public String toString() {
        // Only the map is printed; the object array is left out of the log text.
        return "ChannelBridgeParam{" + "mHashMap=" + mHashMap + '}';
    }

    public HashMap getChannelBridgeParam() {
        return this.mHashMap;
    }

    public Object[] getObjects() {
        return mObjects;
    }

    public void setObjects(Object[] objects) {
        this.mObjects = objects;
    }
}
