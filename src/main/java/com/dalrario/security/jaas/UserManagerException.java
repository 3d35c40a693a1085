package com.dalrario.security.jaas;

/**
 * Raised when the user store cannot be read.
 */
public class UserManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserManagerException(Throwable cause) {
        // Takes over the cause's message, which may be null.
        super(cause.getMessage(), cause);
    }
}
