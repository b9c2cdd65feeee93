package com.brimemex.onesdk.onesdkcore.util.validator;

/**
 * An order or a pay plugin that can't be used.
 */
public class OrderException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public OrderException(String message) {
        super(message);
    }
}
