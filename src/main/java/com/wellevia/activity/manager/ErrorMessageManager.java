package com.wellevia.activity.manager;

/**
 * Error texts of the SDK by code: -1 to -6 name the common errors of ResourceKeys in their order
 * there (function missing, parameter, network, not implemented by the game, cancelled, no
 * permission).
 */
public class ErrorMessageManager {
    private static final ErrorMessageManager INSTANCE = new ErrorMessageManager();
    private static final String[] KEYS = {
            ResourceKeys.errorFunctionNotExistKey, ResourceKeys.errorParamKey, ResourceKeys.errorNetKey,
            ResourceKeys.errorAppNotImplementKey, ResourceKeys.errorCancelKey, ResourceKeys.errorNoPermissionKey,
    };

    public static ErrorMessageManager getInstance() {
        return INSTANCE;
    }

    public String getMessage(int code) {
        // Maps -1 to 0 and -6 to 5. Zero, positive codes and codes below -6 fall back to the
        // function-missing text. So does Integer.MIN_VALUE, whose negation overflows.
        int index = -code - 1;
        String key = index >= 0 && index < KEYS.length ? KEYS[index] : ResourceKeys.errorFunctionNotExistKey;
        return ResourceKeys.getLocalizedText(ActivityContextManager.getInstance().getContext(), key);
    }
}
