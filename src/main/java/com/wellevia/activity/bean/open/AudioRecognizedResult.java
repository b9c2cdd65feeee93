package com.wellevia.activity.bean.open;

/**
 * DTO: the text recognised in a voice message and whether it passed the check.
 */
public class AudioRecognizedResult {
    public String text;
    public boolean pass;
}
