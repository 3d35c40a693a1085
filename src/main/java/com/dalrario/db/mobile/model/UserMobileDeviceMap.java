/*
 * Holds one device token of a user as a row; JAASUserManager sets only userId on an instance and
 * calls retrieve() to collect all of that user's tokens.
 */
package com.dalrario.db.mobile.model;

import com.dalrario.db.model.BaseModel;

/**
 * A device token stored for a user.
 */
public class UserMobileDeviceMap extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String deviceToken;
    /**
     * Kept as a number and, being null when unset, left out of such example searches.
     */
    private Long providerType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public Long getProviderType() {
        return providerType;
    }

    public void setProviderType(Long providerType) {
        this.providerType = providerType;
    }
}
