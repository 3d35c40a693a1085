/*
 * Mutable result holder for a call, carrying an error code, a message, a success flag and an
 * arbitrary reference object.
 */
package com.dalrario.mobile;

public class InvocationStatus {

    private int errorCode;
    private String errorStatusMessage;
    /**
     * A new status reads as failed, with errorCode 0 and a null message, until setSuccess(true) is
     * called.
     */
    private boolean isSuccess = false;
    private Object referenceObject = null;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorStatusMessage() {
        return errorStatusMessage;
    }

    public void setErrorStatusMessage(String errorStatusMessage) {
        this.errorStatusMessage = errorStatusMessage;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public Object getReferenceObject() {
        return referenceObject;
    }

    public void setReferenceObject(Object referenceObject) {
        this.referenceObject = referenceObject;
    }
}
