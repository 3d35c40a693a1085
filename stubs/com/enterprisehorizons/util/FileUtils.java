/*
 * Stand-in for the host platform's FileUtils.
 */
package com.enterprisehorizons.util;

import java.io.File;

public class FileUtils {

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
