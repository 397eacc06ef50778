/*
 * Matches a run of twelve lowercase hex digits as group one; uppercase or separated forms don't
 * match.
 */
package ir.tapsell.sdk;

import java.util.regex.Pattern;

public abstract class MacAddressPattern {
    public static final Pattern MAC_ADDRESS_PATTERN = Pattern.compile("([0-9a-f]{12})");
}
