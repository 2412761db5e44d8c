/*
 * True for null or zero-length text; a single space still counts as content.
 */
package com.dorvomex.sdk.utility;

public class StringUtilities {
    public static boolean nullOrEmptyString(String value) {
        return value == null || value.isEmpty();
    }
}
