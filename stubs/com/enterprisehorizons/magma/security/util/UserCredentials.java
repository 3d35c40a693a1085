// Plain stand-in for the host engine's UserCredentials class.
package com.enterprisehorizons.magma.security.util;

public class UserCredentials {
    private final String user;
    private final String authType;

    public UserCredentials(String user, String authType) {
        this.user = user;
        this.authType = authType;
    }
}
