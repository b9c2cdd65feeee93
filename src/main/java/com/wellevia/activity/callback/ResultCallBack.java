package com.wellevia.activity.callback;

import java.util.HashMap;

/**
 * Answer of the game to a call that a page forwarded to it.
 */
public interface ResultCallBack {
    void onResultMap(HashMap<String, Object> result);

    void onResult(String result);
}
