/*
 * Stand-in for the host platform's ArrayUtils.
 */
package com.enterprisehorizons.util;

public class ArrayUtils {

    /**
     * A null array holds nothing.
     */
    public static boolean contains(Long[] values, Long value) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null ? value == null : values[i].equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
