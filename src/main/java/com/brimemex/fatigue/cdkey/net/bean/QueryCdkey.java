package com.brimemex.fatigue.cdkey.net.bean;

import com.brimemex.fatigue.bean.BaseResponseCommon;

/**
 * Reply of the activation-code query: openActCode 1 means the user must enter a code.
 */
public class QueryCdkey extends BaseResponseCommon {
    /**
     * Null when the reply has no result object. A missing openActCode reads as 0, not 1.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int openActCode;
        private String actCodePrompt;

        public int getOpenActCode() {
            return openActCode;
        }

        public String getActCodePrompt() {
            return actCodePrompt;
        }
    }
}
