/*
 * Checks whether a string is a textual IPv4 or IPv6 address through one shared instance, without
 * any network lookup. The IPv4 check lets a four-group regular expression split the dotted form,
 * then tests each group's range and leading zeros. The IPv6 check splits on colons and normalises
 * the chunks left by a "::" compression. It then counts 16-bit groups, handing a dotted final
 * chunk back to the IPv4 check.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InetAddressValidator implements Serializable {

    private static final InetAddressValidator instance = new InetAddressValidator();

    private final RegexValidator validator = new RegexValidator("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");

    public static InetAddressValidator getInstance() {
        return instance;
    }

    /**
     * A null string, or one not shaped as four digit groups, returns false before any number is
     * examined.
     */
    public boolean isValidInet4Address(String inet4Address) {
        String[] groups = validator.matchGroups(inet4Address);
        if (groups == null) {
            return false;
        }
        for (String ipSegment : groups) {
            if (ipSegment == null || ipSegment.length() == 0) {
                return false;
            }
            int iIpSegment;
            try {
                iIpSegment = Integer.parseInt(ipSegment);
            } catch (NumberFormatException e) {
                return false;
            }
            if (iIpSegment > 255) {
                return false;
            }
            if (ipSegment.length() > 1 && ipSegment.startsWith("0")) {
                return false;
            }
        }
        return true;
    }

    public boolean isValidInet6Address(String inet6Address) {
        if (TextUtils.isEmpty(inet6Address)) {
            return false;
        }
        boolean containsCompressedZeroes = inet6Address.contains("::");
        // At most one "::" may appear; in "1:::2" the first and last matches start at different
        // indexes, so it fails.
        if (containsCompressedZeroes && (inet6Address.indexOf("::") != inet6Address.lastIndexOf("::"))) {
            return false;
        }
        // A single leading or trailing colon, as in ":1::2", is invalid; only a doubled colon may
        // touch an end.
        if ((inet6Address.startsWith(":") && !inet6Address.startsWith("::"))
                || (inet6Address.endsWith(":") && !inet6Address.endsWith("::"))) {
            return false;
        }
        String[] octets = inet6Address.split(":");
        // The compression must leave exactly one empty chunk. "::1" splits to ["", "", "1"] and
        // loses its first entry. "1::" splits to ["1"] and gains one. "::" splits to nothing and
        // becomes [""].
        if (containsCompressedZeroes) {
            List<String> octetList = new ArrayList<>(Arrays.asList(octets));
            if (inet6Address.endsWith("::")) {
                // String.split() drops ending empty segments
                octetList.add("");
            } else if (inet6Address.startsWith("::") && !octetList.isEmpty()) {
                octetList.remove(0);
            }
            octets = octetList.toArray(new String[octetList.size()]);
        }
        if (octets.length > 8) {
            return false;
        }
        int validOctets = 0;
        int emptyOctets = 0; // consecutive empty chunks
        for (int index = 0; index < octets.length; index++) {
            String octet = octets[index];
            if (octet.length() == 0) {
                emptyOctets++;
                if (emptyOctets > 1) {
                    return false;
                }
            } else {
                emptyOctets = 0;
                // Is last chunk an IPv4 address?
                if (index == octets.length - 1 && octet.contains(".")) {
                    if (!isValidInet4Address(octet)) {
                        return false;
                    }
                    validOctets += 2;
                    continue;
                }
                if (octet.length() > 4) {
                    return false;
                }
                int octetInt;
                try {
                    octetInt = Integer.parseInt(octet, 16);
                } catch (NumberFormatException e) {
                    return false;
                }
                // Integer.parseInt accepts a leading minus sign, so a chunk like "-1" parses and
                // is then rejected by the lower bound.
                if (octetInt < 0 || octetInt > 0xffff) {
                    return false;
                }
            }
            validOctets++;
        }
        // Without "::" exactly eight groups are required. With it fewer are fine, but more than
        // eight still fail, such as seven hex groups plus an IPv4 tail, which counts 9.
        if (validOctets > 8 || (validOctets < 8 && !containsCompressedZeroes)) {
            return false;
        }
        return true;
    }

    private static class RegexValidator implements Serializable {
        private final Pattern[] patterns;

        public RegexValidator(String regex) {
            this(regex, true);
        }

        public RegexValidator(String regex, boolean caseSensitive) {
            this(new String[]{regex}, caseSensitive);
        }

        public RegexValidator(String[] regexs, boolean caseSensitive) {
            if (regexs == null || regexs.length == 0) {
                throw new IllegalArgumentException("Regular expressions are missing");
            }
            this.patterns = new Pattern[regexs.length];
            int flags = (caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
            for (int i = 0; i < regexs.length; i++) {
                String regex = regexs[i];
                if (regex == null || regex.length() == 0) {
                    throw new IllegalArgumentException(
                            "Regular expression[" + i + "] is missing");
                }
                this.patterns[i] = Pattern.compile(regex, flags);
            }
        }

        /**
         * Tries each pattern in order against the whole value and returns the capture groups of
         * the first full match, with group 1 at index 0; null input or no match gives null.
         */
        public String[] matchGroups(String value) {
            if (value == null) {
                return null;
            }
            for (int i = 0; i < patterns.length; i++) {
                Pattern pattern = patterns[i];
                Matcher matcher = pattern.matcher(value);
                if (matcher.matches()) {
                    int count = matcher.groupCount();
                    String[] groups = new String[count];
                    for (int j = 0; j < count; j++) {
                        groups[j] = matcher.group(j + 1);
                    }
                    return groups;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("RegexValidator{");
            for (int i = 0; i < patterns.length; i++) {
                if (i > 0) {
                    buffer.append(",");
                }
                buffer.append(patterns[i].pattern());
            }
            buffer.append("}");
            return buffer.toString();
        }

    }
}
