/*
 * Stand-in for the host platform's OsUtils.
 */
package com.enterprisehorizons.util;

import java.io.File;

public class OsUtils {

    public static String getFileSeparator() {
        return File.separator;
    }
}
