package com.brimemex.fatigue.bean;

/**
 * The envelope of every reply: code 0 is success, msg the server's message.
 */
public class BaseResponseCommon {
    /**
     * A reply without code keeps 0, which counts as success.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
