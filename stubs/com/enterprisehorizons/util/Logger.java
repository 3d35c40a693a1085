/*
 * Stand-in for the host platform's Logger: hands each message on to java.util.logging, under the
 * name of the class it is logged for.
 */
package com.enterprisehorizons.util;

import java.util.logging.Level;

/**
 * fatal and error both log at SEVERE and debug at FINE; a null source class throws
 * NullPointerException.
 */
public class Logger {

    public static void fatal(String message, Class source) {
        log(Level.SEVERE, message, source, null);
    }

    public static void error(String message, Class source) {
        log(Level.SEVERE, message, source, null);
    }

    public static void error(String message, Class source, Throwable t) {
        log(Level.SEVERE, message, source, t);
    }

    public static void warn(String message, Class source) {
        log(Level.WARNING, message, source, null);
    }

    public static void info(String message, Class source) {
        log(Level.INFO, message, source, null);
    }

    public static void debug(String message, Class source) {
        log(Level.FINE, message, source, null);
    }

    public static boolean isDebugEnabled(Class source) {
        return java.util.logging.Logger.getLogger(source.getName()).isLoggable(Level.FINE);
    }

    public static boolean isInfoEnabled(Class source) {
        return java.util.logging.Logger.getLogger(source.getName()).isLoggable(Level.INFO);
    }

    private static void log(Level level, String message, Class source, Throwable t) {
        java.util.logging.Logger.getLogger(source.getName()).log(level, message, t);
    }
}
