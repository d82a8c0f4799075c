/*
 * Null-tolerant helpers for joining, emptiness checks and comparison.
 */
package com.amazon.cymeren.util;

public class StringUtils {
    /**
     * Returns null for a null or empty array or a null separator. Example: {"a","b"} with ","
     * gives "a,b".
     */
    public static String joinStrings(String[] arr, String joinString) {
        if (arr == null || arr.length == 0 || joinString == null)
            return null;
        StringBuilder joiner = new StringBuilder(arr[0]);
        for (int i = 1; i < arr.length; i++) {
            joiner.append(joinString);
            joiner.append(arr[i]);
        }
        return joiner.toString();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Treats null and "" as equal, so sameString(null, "") is true.
     */
    public static boolean sameString(String str1, String str2) {
        if (isEmpty(str1) && isEmpty(str2))
            return true;

        if (isEmpty(str1) || isEmpty(str2))
            return false;

        return str1.equals(str2);
    }
}
