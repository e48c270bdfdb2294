/*
 * Returns true only for a non-null string with at least one character.
 */
package kd.ebg.receipt.common.core.utils;

public class EBGStringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }
}
