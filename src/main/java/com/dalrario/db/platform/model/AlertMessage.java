package com.dalrario.db.platform.model;

import com.dalrario.db.platform.alerts.model.AlertTransaction;

import java.util.Date;

/**
 * An alert message with its event date and priority. It is mapped apart, so queries for
 * AlertTransaction do not return it.
 */
public class AlertMessage extends AlertTransaction {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from createdDate, which orders and bounds the alert queries.
     */
    private Date eventDate;
    /**
     * Null when no priority is stored. AlertBean holds priority as text.
     */
    private Integer priority;

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
