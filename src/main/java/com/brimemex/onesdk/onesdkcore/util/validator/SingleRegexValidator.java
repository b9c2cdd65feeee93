package com.brimemex.onesdk.onesdkcore.util.validator;

/**
 * The SingleRegexValidator allows a single regular expression to be performed
 * on a String to test its validity.
 */
public final class SingleRegexValidator extends PatternValidator {

    /**
     * Construct a new single regular expression validator.
     *
     * @param regex The regular expression this validator will validate against
     */
    public SingleRegexValidator(String regex) {
        // All matching behavior comes from PatternValidator; this class only supplies one
        // expression.
        super(regex);
    }

}
