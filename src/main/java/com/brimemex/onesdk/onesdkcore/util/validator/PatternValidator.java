package com.brimemex.onesdk.onesdkcore.util.validator;

import java.util.regex.Pattern;

/**
 * Tells whether a whole String matches a regular expression.
 */
public abstract class PatternValidator {
    private final Pattern pattern;

    protected PatternValidator(String regex) {
        pattern = Pattern.compile(regex);
    }

    public boolean isValid(String value) {
        // matches() needs the whole string to match, not a part of it; null is never valid.
        return value != null && pattern.matcher(value).matches();
    }
}
