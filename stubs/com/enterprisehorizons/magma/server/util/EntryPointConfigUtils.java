// Plain stand-in for the host engine's EntryPointConfigUtils class.
package com.enterprisehorizons.magma.server.util;

public class EntryPointConfigUtils {
    private EntryPointConfigUtils() {
    }

    /** The stand-in has a single entry point delegate, used for every entry point name. */
    public static String getClassName(String entryPointName) {
        return EntryPointUtils.CanvasDelegate.class.getName();
    }
}
