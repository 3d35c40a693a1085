// Plain stand-in for the host engine's ArtifactUtils class.
package com.enterprisehorizons.magma.server.util;

public class ArtifactUtils {
    private ArtifactUtils() {
    }

    /** The stand-in keeps no dashboards, so there is never a helper. */
    public static DashboardHelper getDashboardHelper(String guid, String artefact) {
        return null;
    }
}
