/*
 * Carries one alert's id, message, colour, event date, priority and acknowledge flag as plain
 * values; unlike the model classes it is neither a BaseModel nor Serializable.
 */
package com.dalrario.mobile.content;

import java.util.Date;

public class AlertBean {

    private Long id;
    private String message;
    private String color;
    private Date eventDate;
    /**
     * Text here, whereas AlertMessage keeps its priority as an Integer.
     */
    private String priority;
    /**
     * A primitive, so a new bean reads as not acknowledgeable until set.
     */
    private boolean acknowledgeable;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public boolean isAcknowledgeable() {
        return acknowledgeable;
    }

    public void setAcknowledgeable(boolean acknowledgeable) {
        this.acknowledgeable = acknowledgeable;
    }
}
