/*
 * Holds one alert row, which AlertUtils reads and updates. Alerts are chosen by group and module
 * pairs, a createdDate window, an exact alertMode and whether acknowledgedBy is set, and are
 * listed newest first. Acknowledging fills acknowledgedBy, acknowledgedDate, acknowledgeComment
 * and snoozeTime in one transaction.
 */
package com.dalrario.db.platform.alerts.model;

import com.dalrario.db.model.BaseModel;

import java.util.Date;

/**
 * An alert raised for a group in a module. One that needs acknowledging waits for it until
 * acknowledgedBy is set.
 */
public class AlertTransaction extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String message;
    /**
     * Both the from and to bounds, which include their ends, and the newest-first ordering read
     * this field.
     */
    private Date createdDate;
    private Long groupId;
    private Long moduleId;
    /**
     * An alert with a null mode is still listed when no filter is given, since then this field is
     * not tested.
     */
    private String alertMode;
    /**
     * AlertUtils treats an alert as waiting only when this is TRUE and acknowledgedBy is null.
     */
    private Boolean acknowledgeRequired;
    /**
     * The single marker of acknowledgement: isAcknolwedged and the unacknowledged-only filter look
     * at this id, never at acknowledgedDate.
     */
    private Long acknowledgedBy;
    private Date acknowledgedDate;
    private String acknowledgeComment;
    /**
     * Stored as the text the caller passed, with no parsing.
     */
    private String snoozeTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getAlertMode() {
        return alertMode;
    }

    public void setAlertMode(String alertMode) {
        this.alertMode = alertMode;
    }

    public Boolean getAcknowledgeRequired() {
        return acknowledgeRequired;
    }

    public void setAcknowledgeRequired(Boolean acknowledgeRequired) {
        this.acknowledgeRequired = acknowledgeRequired;
    }

    public Long getAcknowledgedBy() {
        return acknowledgedBy;
    }

    public void setAcknowledgedBy(Long acknowledgedBy) {
        this.acknowledgedBy = acknowledgedBy;
    }

    public Date getAcknowledgedDate() {
        return acknowledgedDate;
    }

    public void setAcknowledgedDate(Date acknowledgedDate) {
        this.acknowledgedDate = acknowledgedDate;
    }

    public String getAcknowledgeComment() {
        return acknowledgeComment;
    }

    public void setAcknowledgeComment(String acknowledgeComment) {
        this.acknowledgeComment = acknowledgeComment;
    }

    public String getSnoozeTime() {
        return snoozeTime;
    }

    public void setSnoozeTime(String snoozeTime) {
        this.snoozeTime = snoozeTime;
    }
}
