/*
 * Common envelope for a response: an Integer code, a msg string, and a nested DTs object that
 * pairs a string d with a long ts.
 */
package com.talsavan.sdk.api.response;

public class PublicResponse {
    /**
     * code is an Integer, not an int, so it reads null when never set rather than 0, and unboxing
     * a null code into an int throws NullPointerException.
     */
    private Integer code;
    private DTs data;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public DTs getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DTs data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so a DTs can be built without a PublicResponse; its ts reads 0 until set.
     */
    public static class DTs {
        private String d;
        private long ts;

        public String getD() {
            return d;
        }

        public long getTs() {
            return ts;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }
    }
}
