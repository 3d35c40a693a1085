/*
 * Stand-in for the host platform's base runtime exception; an exception code becomes the message.
 */
package com.enterprisehorizons.exception;

public class EHRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EHRuntimeException() {
        super();
    }

    public EHRuntimeException(String message) {
        super(message);
    }

    public EHRuntimeException(Throwable cause) {
        super(cause);
    }

    public EHRuntimeException(int exceptionCode) {
        super(String.valueOf(exceptionCode));
    }

    public EHRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public EHRuntimeException(int exceptionCode, Throwable cause) {
        super(String.valueOf(exceptionCode), cause);
    }
}
