package com.brimemex.onefunction.open.bean;

import com.brimemex.onefunction.open.callback.IExtensionCallback;

/**
 * How to open the user-term dialog, and who hears the answer.
 */
public class UserTermConfig {
    /**
     * Public fields with no defaults set: forceShow is false and callback null until the game
     * fills them.
     */
    public boolean forceShow;
    public IExtensionCallback.IUserTermCallback callback;
}
