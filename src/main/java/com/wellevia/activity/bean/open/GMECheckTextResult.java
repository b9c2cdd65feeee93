package com.wellevia.activity.bean.open;

/**
 * DTO: the result of a text or voice check.
 */
public class GMECheckTextResult {
    public boolean pass;
    public String text;
}
