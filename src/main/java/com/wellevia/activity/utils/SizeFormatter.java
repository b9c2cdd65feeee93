/*
 * Formats a byte count as a short string in b, kb, mb or gb, using powers of 1024 and two decimal
 * places rounded half-up.
 */
package com.wellevia.activity.utils;

import java.math.BigDecimal;

public class SizeFormatter {

    public static String formatByteSize(long size) {
        String result = "";
        // Negative sizes also fall into this first branch, so -5 gives "-5b".
        if (size < 1024) { // <1kb
            result = size + "b";
        } else if (size >= 1024 && size < 1024 * 1024) { // 1kb~1mb
            BigDecimal decimal = BigDecimal.valueOf(size / 1024.0);
            // floatValue drops trailing zeros, so 1536 bytes gives "1.5kb", not "1.50kb", and
            // 1,572,864 bytes gives "1.5mb".
            result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "kb";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) { // 1mb~1gb
            BigDecimal decimal = BigDecimal.valueOf(size / 1024.0 / 1024.0);
            result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "mb";
        } else { // >1gb
            BigDecimal decimal = BigDecimal.valueOf(size / 1024.0 / 1024.0 / 1024.0);
            result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "gb";
        }

        return result;
    }

}
