/*
 * Holds the Gson-parsed reply of the storage-credential request: a result code, a message, and a
 * CosInfo read from the "data" key. Callers check isSuccess before they read the credentials.
 */
package com.wellevia.onegameguard.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellevia.onegameguard.utils.IProguard;

public class CosConfigResult implements IProguard {
    @Expose
    @SerializedName("data")
    protected CosInfo cosInfo;

    @Expose
    @SerializedName("msg")
    protected String message;

    @Expose
    @SerializedName("result")
    protected int result;

    public CosInfo getCosInfo() {
        return cosInfo;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    /**
     * Success means a result code of exactly zero. A reply that lacks the "result" field also
     * counts as success, because the int keeps its default of zero.
     */
    public boolean isSuccess(){
        return result == 0;
    }

    @Override
    public String toString() {
        return "CosConfigResult{" +
                "cosInfo=" + cosInfo +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }
}
