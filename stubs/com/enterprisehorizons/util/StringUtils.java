/*
 * Stand-in for the host platform's StringUtils: the string helpers the mobile servlets call.
 */
package com.enterprisehorizons.util;

import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isNull(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean getBoolean(String value) {
        return value != null && Boolean.parseBoolean(value.trim());
    }


    /**
     * Splits the value on the separator; returns null when the value is null or any part is not a
     * number.
     */
    public static Long[] getLongObjects(String value, String separator) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(Pattern.quote(separator));
        Long[] numbers = new Long[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Long.valueOf(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }
}
