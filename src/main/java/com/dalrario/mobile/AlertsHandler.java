package com.dalrario.mobile;

import java.util.Date;
import java.util.List;

/**
 * Contract for the alert queries served to mobile clients. Lists are raw; the shown implementation
 * fills them with AlertBean objects and may return null instead of an empty list.
 */
public interface AlertsHandler {

    /**
     * Returns the list of all the alerts that service has and has configured.
     */
    List getAllAlerts();

    /**
     * Returns the list of all the alerts that service has and has configured based on created date.
     *
     * @param startDate
     * @param endDate
     */
    List getAllAlertsByDates(Date startDate, Date endDate);

    /**
     * Date-range query narrowed to one user and a set of group ids; the array may hold several
     * ids.
     */
    List getAllAlertsByDates(int userId, Long groupInfoId[], Date startDate, Date endDate);

    /**
     * Returns the list of all the alerts that service has and has configured.
     *
     * @param userId
     */
    List getAllAlerts(int userId, Long groupInfoId[]);

    /**
     * Returns the list of all the alerts based on importance
     *
     * @param importance
     */
    List getAllAlertsByPriority(int userId, int importance, Long groupInfoId[]);

    /**
     * Returns the list of all the alerts based on importance and date.
     *
     * @param importance
     */
    List getAllAlertsByPriorityAndDates(int userId, int importance, Long groupInfoId[], Date startDate, Date endDate);

    /**
     * Returns the latest list of all the alerts.
     */
    List getAllRecentAlerts(Date createdDate, int userId, Long groupInfoId[]);

    /**
     * Returns the count of the recent alerts.
     */
    int getAllRecentAlertsCount(int moduleId, Date createdDate, int userId, Long groupInfoId[], String filter);

    /**
     * Returns the list of all the alerts based on importance for acknowledge
     *
     * @param importance
     */
    List getAllAcknowledgeAlertsByPriority(int importance);

    /**
     * Returns the list of all the alerts based on importance and date for acknowledge
     *
     * @param importance
     */
    List getAllAcknowledgeAlertsByPriorityAndDates(int importance, Date startDate, Date endDate);

    /**
     * Returns the list of all the alerts based on date for acknowledge
     */
    List getAllAcknowledgeAlertsByDates(Date startDate, Date endDate);

    /**
     * Returns the list of all the alerts based on importance for acknowledge
     *
     * @param importance
     */
    List getAllAcknowledgeAlertsByPriority(int userId, int importance);

    /**
     * Returns the list of all the alerts based on importance and date for acknowledge
     *
     * @param importance
     */
    List getAllAcknowledgeAlertsByPriorityAndDates(int userId, int importance, Date startDate, Date endDate);

    /**
     * Returns the list of all the alerts based on date for acknowledge
     */
    List getAllAcknowledgeAlertsByDates(int userId, Date startDate, Date endDate);

    /**
     * Returns the list of all the alerts based on importance for acknowledge
     *
     * @param importance
     */
    List getAllGroupAcknowledgeAlertsByPriority(int importance, Long groupInfoId[]);

    /**
     * Returns the list of all the alerts based on importance and date for acknowledge
     *
     * @param importance
     */
    List getAllGroupAcknowledgeAlertsByPriorityAndDates(int importance, Long groupInfoId[], Date startDate, Date endDate);

    /**
     * Returns the list of all the alerts based on date for acknowledge
     */
    List getAllGroupAcknowledgeAlertsByDates(Long groupInfoId[], Date startDate, Date endDate);


    /**
     * Reports only success or failure; the shown implementation always returns false, so callers
     * needing a result use the XML variant.
     */
    boolean updateAlertsAcknowledgeStatus(int userId, int groupId, int deviceCode, String alertMode, Long alertIds[]);

    /**
     * Returns the acknowledgement result as an XML string; the comment and the snooze time are
     * recorded with the acknowledgement.
     */
    String updateAlertsAcknowledgeStatusAsXML(int userId, int groupId, int deviceCode, String alertMode, Long alertIds[],String comment,String snoozeTime);

    /**
     * When isAll is false the result lists acknowledgeable alerts first, followed by the others,
     * and alertsMode is passed through as a filter.
     */
    List getAllAlertsByDates(Long[] groupInfoIds, Date startDate, Date endDate, String moduleId, boolean isAll, String alertsMode);
}
