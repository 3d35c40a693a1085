/*
 * Stand-in for the host platform's licence check. There is no licence server here, so the check
 * always refuses.
 */
package com.enterprisehorizons.magma.server.util;

public class LicenseUtils {

    public static boolean isLicenseValid() {
        return false;
    }
}
