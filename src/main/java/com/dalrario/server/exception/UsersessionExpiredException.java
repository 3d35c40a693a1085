package com.dalrario.server.exception;

/**
 * Raised when a request has no signed-in user.
 */
public class UsersessionExpiredException extends Exception {

    private static final long serialVersionUID = 1L;

    public UsersessionExpiredException(String message) {
        // A checked exception, so callers must catch or declare it.
        super(message);
    }
}
