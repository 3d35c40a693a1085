/*
 * Holds a signed-in user's id, groups, language, domain, name and device tokens. JAASUserManager
 * fills it from sti_users, sti_user_groups and the device map. It is Serializable, like the
 * MobileProviderBean items of its list.
 */
package com.dalrario.security.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A signed-in user; the HTTP session holds it as "stiUser".
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, while the database ids are Long elsewhere; JAASUserManager narrows with intValue.
     */
    private int userId;
    /**
     * Ascending when JAASUserManager fills it, and empty rather than null for a user in no group.
     */
    private Long[] groupIds;
    private Long languageId;
    private Long domainId;
    private String languageCharSet;
    private String firstName;
    private String lastName;
    private List<MobileProviderBean> mobileDevices;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored array itself, so writes into it change this bean.
     */
    public Long[] getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(Long[] groupIds) {
        this.groupIds = groupIds;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Long languageId) {
        this.languageId = languageId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getLanguageCharSet() {
        return languageCharSet;
    }

    public void setLanguageCharSet(String languageCharSet) {
        this.languageCharSet = languageCharSet;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<MobileProviderBean> getMobileDevices() {
        return mobileDevices;
    }

    public void setMobileDevices(List<MobileProviderBean> mobileDevices) {
        this.mobileDevices = mobileDevices;
    }
}
