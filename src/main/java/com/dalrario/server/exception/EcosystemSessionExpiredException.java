package com.dalrario.server.exception;

/**
 * Raised when a request names an ecosystem session that no longer exists.
 */
public class EcosystemSessionExpiredException extends Exception {

    private static final long serialVersionUID = 1L;

    public EcosystemSessionExpiredException(String message) {
        // A checked exception, so callers must catch or declare it.
        super(message);
    }
}
