/*
 * Wraps one device token fixed at construction, with no setter; JAASUserManager builds one from
 * each UserMobileDeviceMap row of a user.
 */
package com.dalrario.security.bean;

import java.io.Serializable;

/**
 * A mobile device registered for a user.
 */
public class MobileProviderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceToken;

    public MobileProviderBean(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
