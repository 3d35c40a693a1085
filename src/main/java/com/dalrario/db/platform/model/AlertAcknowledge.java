/*
 * Holds one record of a user acting on an alert, saved and loaded through BaseModel: which alert,
 * user, group and device type, a status text, and the acknowledge and delete times.
 */
package com.dalrario.db.platform.model;

import com.dalrario.db.model.BaseModel;

import java.util.Date;

/**
 * A user's acknowledgement or deletion of an alert.
 */
public class AlertAcknowledge extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Holds the alert's id as a number; the alert row itself needs a separate lookup.
     */
    private Long alertId;
    private Long userId;
    private Long groupId;
    private Long deviceType;
    /**
     * Free text; nothing in the class limits which statuses it may hold.
     */
    private String alertStatus;
    /**
     * With the two dates kept apart, one record can carry an acknowledgement time, a deletion time
     * or both.
     */
    private Date acknowledgeDate;
    private Date deletedDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAlertId() {
        return alertId;
    }

    public void setAlertId(Long alertId) {
        this.alertId = alertId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Long deviceType) {
        this.deviceType = deviceType;
    }

    public String getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public Date getAcknowledgeDate() {
        return acknowledgeDate;
    }

    public void setAcknowledgeDate(Date acknowledgeDate) {
        this.acknowledgeDate = acknowledgeDate;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }
}
