package com.wellevia.activity.bean;

/**
 * Envelope of every answer of the SDK's servers: {"code":0,"message":"...","result":...}.
 */
public class BaseHttpResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        // The result is printed through its own toString.
        return "BaseHttpResponse{code=" + code + ", message='" + message + "', result=" + result + '}';
    }
}
