/*
 * Converts alert transactions fetched through MobileDBUtils into AlertBean lists for mobile
 * clients. Nearly every public method is a one-line delegation to a MobileDBUtils query, followed
 * by one of two private builders. The one-argument builder returns null when the query yields
 * nothing. The two-argument builder always returns a list and stamps each bean's acknowledgeable
 * flag. The merged paths run an acknowledgeable query and then an unacknowledgeable one for the
 * module id resolved from "tablet", and append the second result to the first. The class has no
 * fields, so calls share no state.
 */
package com.dalrario.mobile;

import com.enterprisehorizons.util.DateUtils;
import com.dalrario.db.platform.alerts.model.AlertTransaction;
import com.dalrario.mobile.content.AlertBean;
import com.dalrario.mobile.utils.MobileDBUtils;
import com.dalrario.mobile.utils.MobileUtils;
import com.dalrario.stas.config.GenericConfigurationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseAlertsHandler implements AlertsHandler {

    /**
     * Uses the one-argument builder, so an empty or null query result comes back as null rather
     * than an empty list; the same holds for every delegation built this way.
     */
    public List<AlertBean> getAllAlerts() {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAlerts());
    }

    public List<AlertBean> getAllAlertsByDates(Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAlertsByDates(startDate, endDate));
    }

    public List<AlertBean> getAllAlertsByDates(int userId, Long[] groupInfoId, Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAlertsByDates(userId, groupInfoId,
                startDate, endDate));
    }

    /**
     * isAll selects between a single query and a merge of two queries. In the merged path the
     * acknowledgeable alerts come first and the flag on each bean records which query it came
     * from.
     */
    public List<AlertBean> getAllAlertsByDates(Long[] groupInfoId, Date startDate, Date endDate, String moduleId, boolean isAll, String filter) {
        List<AlertBean> alerts = null;
        if(isAll) {
            // Only this branch uses the caller's moduleId and passes isAll through to the query;
            // every bean here gets acknowledgeable false, whatever the alert is.
            alerts = buildAlertContentValueObjects(MobileDBUtils.getAllAlertsByDates(moduleId, groupInfoId,
                    startDate, endDate, filter, isAll), false);
        } else {
            // This branch ignores moduleId and uses the "tablet" module id for both queries, with
            // the same group ids, dates and filter.
            alerts = buildAlertContentValueObjects(MobileDBUtils.getAcknowledgeAbleAlerts(String.valueOf(MobileUtils.getModuleID("tablet")), groupInfoId, startDate, endDate, filter), true);
            List<AlertTransaction> ecosystemAlertTxns = MobileDBUtils.getUnAcknowledgeAbleAlerts(String.valueOf(MobileUtils.getModuleID("tablet")), groupInfoId, startDate, endDate, filter);
            // The two-argument builder returns a list even for no rows, so the append branch is
            // the one that runs. For example, 2 acknowledgeable and 3 other transactions give 5
            // beans, and only the first 2 are flagged true.
            if(alerts == null) {
                alerts =  buildAlertContentValueObjects(ecosystemAlertTxns, false);
            } else {
                alerts.addAll(buildAlertContentValueObjects(ecosystemAlertTxns, false));
            }
        }
        return alerts;
    }

    public List<AlertBean> getAllAlerts(int userId, Long[] groupInfoId) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAlerts(userId, groupInfoId));
    }

    public List<AlertBean> getAllAlertsByPriority(int userId, int importance, Long[] groupInfoId) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAlertsByPriority(userId, importance, groupInfoId));
    }

    /**
     * This calls the same group query as getAllGroupAlertsByPriorityAndDates further down, so both
     * methods return the same result for the same arguments.
     */
    public List<AlertBean> getAllAlertsByPriorityAndDates(int userId, int importance, Long[] groupInfoId,
                                                          Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAlertsByPriorityAndDates(userId, importance,
                groupInfoId, startDate, endDate));
    }

    public List<AlertBean> getAllGroupAcknowledgeAlertsByDates(Long[] groupInfoId, Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAcknowledgeAlertsByDates(groupInfoId, startDate,
                endDate));
    }

    public List<AlertBean> getAllGroupAcknowledgeAlertsByPriority(int importance, Long[] groupInfoId) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAcknowledgeAlertsByPriority(importance,
                groupInfoId));
    }

    public List<AlertBean> getAllGroupAcknowledgeAlertsByPriorityAndDates(int importance, Long[] groupInfoId, Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAcknowledgeAlertsByPriorityAndDates(importance,
                groupInfoId, startDate, endDate));
    }

    /**
     * This method, the two below it and the two getAllRecentAlerts overloads that follow are not
     * declared in AlertsHandler, so callers need a BaseAlertsHandler reference to reach them.
     */
    public List<AlertBean> getAllGroupAlertsByDates(int userId, Long[] groupInfoId, Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAlertsByDates(userId, groupInfoId, startDate,
                endDate));
    }

    public List<AlertBean> getAllGroupAlertsByPriority(int importance, Long[] groupInfoId) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAlertsByPriority(importance, groupInfoId));
    }

    public List<AlertBean> getAllGroupAlertsByPriorityAndDates(int userId, int importance, Long[] groupInfoId,
                                                               Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllGroupAlertsByPriorityAndDates(userId, importance,
                groupInfoId, startDate, endDate));
    }

    public List<AlertBean> getAllRecentAlerts(Date createdDate) {
        // The double cast retypes the query result without a runtime check; each element must
        // really be an AlertTransaction, or the builder's loop fails when it reads it.
        return buildAlertContentValueObjects((List<AlertTransaction>) (List) MobileDBUtils.getAllRecentAlerts(createdDate));
    }

    public List<AlertBean> getAllRecentAlerts(int importance, Date createdDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllRecentAlertsByPriority(importance, createdDate));
    }

    /**
     * createdDate and userId are not used. The query is unbounded by date, and the filter
     * comes from the "Alerts_Mode" setting in the "mobile" configuration.
     */
    public List<AlertBean> getAllRecentAlerts(Date createdDate, int userId, Long[] groupInfoId) {
        String modeValue = GenericConfigurationManager.getInstance().getProperty("mobile", "Alerts_Mode");
        // "default" in any letter case and the empty string are both turned into null before being
        // passed as the filter to both queries.
        if (modeValue.equalsIgnoreCase("default") || modeValue.equals("")) {
            modeValue = null;
        }

        // Null start and end dates are passed, and the acknowledgeable rows are built first, so
        // they lead the merged list.
        List<AlertBean> alerts = buildAlertContentValueObjects(MobileDBUtils.getAcknowledgeAbleAlerts(String.valueOf(MobileUtils.getModuleID("tablet")), groupInfoId, null, null, modeValue), true);
        List<AlertTransaction> ecosystemAlertTxns = MobileDBUtils.getUnAcknowledgeAbleAlerts(String.valueOf(MobileUtils.getModuleID("tablet")), groupInfoId, null, null, modeValue);
        if(alerts == null) {
            alerts =  buildAlertContentValueObjects(ecosystemAlertTxns, false);
        } else {
            alerts.addAll(buildAlertContentValueObjects(ecosystemAlertTxns, false));
        }
        return alerts;
    }

    /**
     * Produces one bean per transaction, in query order. Id, message and created date come from
     * the transaction. Color and priority are the same MobileConstants values for every bean. The
     * acknowledgeable flag is left at AlertBean's default.
     */
    private List<AlertBean> buildAlertContentValueObjects(List<AlertTransaction> alertTxns) {
        List<AlertBean> alerts = null;
        AlertTransaction alertTxn = null;
        AlertBean alertContent = null;
        if (alertTxns != null && alertTxns.size() > 0) {
            alerts = new ArrayList<AlertBean>();
            for (int i = 0; i < alertTxns.size(); i++) {
                alertTxn = alertTxns.get(i);
                alertContent = new AlertBean();
                alertContent.setId(alertTxn.getId());
                alertContent.setMessage(alertTxn.getMessage());
                alertContent.setColor(MobileConstants.ALERT_COLOR);
                alertContent.setEventDate(alertTxn.getCreatedDate());
                alertContent.setPriority(MobileConstants.ALERT_PRIORITY);
                alerts.add(alertContent);
            }
        }
        return alerts;
    }

    /**
     * The mapping matches the one-argument builder, but the list is created before the size check.
     * Null or empty input therefore yields an empty list, never null, which lets the merged paths
     * append to it directly.
     */
    private List<AlertBean> buildAlertContentValueObjects(List<AlertTransaction> alertTxns, boolean acknowledgeable) {
        List<AlertBean> alerts = null;
        AlertTransaction alertTxn = null;
        AlertBean alertContent = null;
        alerts = new ArrayList<AlertBean>();
        if (alertTxns != null && alertTxns.size() > 0) {
            for (int i = 0; i < alertTxns.size(); i++) {
                alertTxn = alertTxns.get(i);
                alertContent = new AlertBean();
                alertContent.setId(alertTxn.getId());
                alertContent.setMessage(alertTxn.getMessage());
                alertContent.setColor(MobileConstants.ALERT_COLOR);
                alertContent.setEventDate(alertTxn.getCreatedDate());
                alertContent.setPriority(MobileConstants.ALERT_PRIORITY);
                alertContent.setAcknowledgeable(acknowledgeable);
                alerts.add(alertContent);
            }
        }
        return alerts;
    }

    /**
     * Date-only acknowledge query without a user; the overload below adds userId and returns null
     * on no rows just the same.
     */
    public List<AlertBean> getAllAcknowledgeAlertsByDates(Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAcknowledgeAlertsByDates(startDate, endDate));
    }

    public List<AlertBean> getAllAcknowledgeAlertsByDates(int userId, Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAcknowledgeAlertsByDates(userId, startDate, endDate));
    }

    public List<AlertBean> getAllAcknowledgeAlertsByPriority(int importance) {
        return null;
    }

    /**
     * Delegates with userId and importance; the importance-only overload above does not consult
     * the database.
     */
    public List<AlertBean> getAllAcknowledgeAlertsByPriority(int userId, int importance) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAcknowledgeAlertsByPriority(userId, importance));
    }

    /**
     * Importance and date window without a user; the next overload adds userId.
     */
    public List<AlertBean> getAllAcknowledgeAlertsByPriorityAndDates(int importance, Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAcknowledgeAlertsByPriorityAndDates(importance,
                startDate, endDate));
    }

    public List<AlertBean> getAllAcknowledgeAlertsByPriorityAndDates(int userId, int importance,
                                                                     Date startDate, Date endDate) {
        return buildAlertContentValueObjects(MobileDBUtils.getAllAcknowledgeAlertsByPriorityAndDates(userId, importance,
                startDate, endDate));
    }

    public boolean updateAlertsAcknowledgeStatus(int userId, int groupId, int deviceCode,
                                                 String alertMode, Long[] alertIds) {
        return false;
    }

    public String updateAlertsAcknowledgeStatusAsXML(int userId, int groupId, int deviceCode,
                                                     String alertMode, Long[] alertIds, String comment, String snoozeTime) {
        // The XML string from MobileUtils is returned unchanged; comment and snoozeTime are
        // forwarded as given.
        return MobileUtils.updateAlertsAcknowledgement(userId, groupId, deviceCode, alertMode, alertIds, comment, snoozeTime);
    }

    /**
     * userId is not used. The window runs from createdDate to one day after now, as given by
     * DateUtils.getFutureDate(new Date(), 1), so alerts stamped slightly in the future still
     * count.
     */
    public int getAllRecentAlertsCount(int moduleId, Date createdDate, int userId, Long[] groupInfoId, String filter) {
        // moduleId is turned into its decimal string for the query, for example 7 becomes "7". The
        // end of the window is computed at call time, so two calls a moment apart can count over
        // slightly different ranges.
        return MobileDBUtils.getAlertsCount(String.valueOf(moduleId), groupInfoId, createdDate, DateUtils.getFutureDate(new Date(),1), filter);
    }
}
