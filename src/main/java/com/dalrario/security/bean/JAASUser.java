package com.dalrario.security.bean;

/**
 * The result of a user lookup: the user, or the reason the login was refused.
 */
public class JAASUser {

    private UserBean userBean;
    private String errorCode;

    /**
     * JAASUserManager passes either a user with a null code or a null user with a code.
     */
    public JAASUser(UserBean userBean, String errorCode) {
        this.userBean = userBean;
        this.errorCode = errorCode;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
