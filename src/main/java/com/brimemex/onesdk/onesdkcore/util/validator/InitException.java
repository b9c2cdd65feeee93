package com.brimemex.onesdk.onesdkcore.util.validator;

/**
 * OneSDK was used before it was set up, or set up with bad values.
 */
public class InitException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public InitException(String message) {
        super(message);
    }
}
