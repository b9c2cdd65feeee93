package com.brimemex.onesdk.onesdkcore.param;

/**
 * One named value of the order or of the channel config, with whether it is required.
 */
public class Param<T> {
    private final String key;
    private T value;
    private final boolean required;

    public Param(String key, T value, boolean required) {
        this.key = key;
        this.value = value;
        this.required = required;
    }

    public String getStringValue() {
        // The check keeps a null value null; String.valueOf alone would turn it into the text
        // "null".
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A value that is no number reads as -1, the "unset" value of the numeric fields.
     */
    public int getIntValue() {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so an unset value gives -1
            // too: "12" gives 12, "12a" gives -1.
            return Integer.parseInt(getStringValue());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    public void setValue(String value) {
        // Stores the String whatever T is; both getters read it back as text.
        this.value = (T) value;
    }

    @Override
    public String toString() {
        return "Param{" + "key='" + key + '\'' + ", value=" + value + ", required=" + required + '}';
    }
}
