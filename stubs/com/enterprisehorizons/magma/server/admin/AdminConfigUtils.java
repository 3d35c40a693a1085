// Plain stand-in for the host engine's AdminConfigUtils class.
package com.enterprisehorizons.magma.server.admin;

public class AdminConfigUtils {
    private AdminConfigUtils() {
    }

    public static String getUploadDirectory() {
        return System.getProperty("java.io.tmpdir");
    }
}
