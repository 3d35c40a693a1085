package com.dalrario.alerts.utils;

import com.enterprisehorizons.db.util.HibernateUtils;
import com.dalrario.db.platform.alerts.model.AlertTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Alert queries over AlertTransaction. Groups are given as {groupId, moduleId} rows and an alert
 * belongs to them when its group and module match one row. A null date is no bound; a null, empty
 * or "default" filter is no filter, any other filter is the alert mode the alerts must have.
 */
public class AlertUtils {

    /**
     * With all false, acknowledged alerts are left out.
     */
    public static List<AlertTransaction> getAllAlertsByDates(long[][] groups, String filter, Date from, Date to, boolean all) {
        // Each call opens its own session and closes it in finally, so the alerts come back
        // detached from any session.
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            Criteria criteria = alerts(session, groups, filter, from, to, all);
            // Newest first. With no group the list is empty, not null.
            return criteria == null ? new ArrayList<AlertTransaction>() : criteria.addOrder(Order.desc("createdDate")).list();
        } finally {
            session.close();
        }
    }

    /**
     * Alerts that need acknowledging and are still waiting for it.
     */
    public static List<AlertTransaction> getAcknowledableAlerts(long[][] groups, String filter, Date from, Date to) {
        return getAlerts(groups, filter, from, to, true);
    }

    /**
     * Alerts that need no acknowledging or have been acknowledged.
     */
    public static List<AlertTransaction> getUnAcknowledableAlerts(long[][] groups, String filter, Date from, Date to) {
        return getAlerts(groups, filter, from, to, false);
    }

    /**
     * Counts what getAllAlertsByDates would list for the same arguments, and gives 0 when no group
     * is given.
     */
    public static int getAllAlertsCount(long[][] groups, String filter, Date from, Date to, boolean all) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            Criteria criteria = alerts(session, groups, filter, from, to, all);
            // The row count is cast to Number rather than Long and then narrowed with intValue.
            return criteria == null ? 0 : ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        } finally {
            session.close();
        }
    }

    /**
     * False both for an unknown id and for an alert that nobody has acknowledged.
     */
    public static boolean isAcknolwedged(long alertId) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            AlertTransaction alert = (AlertTransaction) session.get(AlertTransaction.class, Long.valueOf(alertId));
            return alert != null && alert.getAcknowledgedBy() != null;
        } finally {
            session.close();
        }
    }

    /**
     * Records that the user acknowledged the alert at the time given in milliseconds, with the
     * comment and the snooze time; false for an unknown alert. The alert mode is not used.
     */
    public static boolean acknowledgeAlertMessage(long alertId, String comment, long userId, String time, String snoozeTime, String alertMode) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            // The alert is loaded in this session, so the commit writes the setter changes without
            // a save call.
            Transaction transaction = session.beginTransaction();
            AlertTransaction alert = (AlertTransaction) session.get(AlertTransaction.class, Long.valueOf(alertId));
            if (alert == null) {
                return false;
            }
            alert.setAcknowledgedBy(Long.valueOf(userId));
            // A time that is not a decimal number throws NumberFormatException before the commit,
            // so nothing is written.
            alert.setAcknowledgedDate(new Date(Long.parseLong(time)));
            alert.setAcknowledgeComment(comment);
            alert.setSnoozeTime(snoozeTime);
            transaction.commit();
            return true;
        } finally {
            session.close();
        }
    }

    /**
     * With waiting true, the alerts still waiting for acknowledgement; with false, the rest. The
     * two conditions never both hold for one alert.
     */
    private static List<AlertTransaction> getAlerts(long[][] groups, String filter, Date from, Date to, boolean waiting) {
        Session session = HibernateUtils.getSessionFactory().openSession();
        try {
            // all is true so that acknowledged alerts stay in reach of the non-waiting list.
            Criteria criteria = alerts(session, groups, filter, from, to, true);
            if (criteria == null) {
                return new ArrayList<AlertTransaction>();
            }
            if (waiting) {
                criteria.add(Restrictions.eq("acknowledgeRequired", Boolean.TRUE)).add(Restrictions.isNull("acknowledgedBy"));
            } else {
                criteria.add(Restrictions.or(Restrictions.ne("acknowledgeRequired", Boolean.TRUE), Restrictions.isNotNull("acknowledgedBy")));
            }
            return criteria.addOrder(Order.desc("createdDate")).list();
        } finally {
            session.close();
        }
    }

    /**
     * Null when no group is given, as no alert can match.
     */
    private static Criteria alerts(Session session, long[][] groups, String filter, Date from, Date to, boolean all) {
        if (groups == null || groups.length == 0) {
            return null;
        }
        // One AND of group and module per row, joined by OR. For example, {{10, 1}, {20, 1}}
        // matches group 10 or group 20, each in module 1.
        Disjunction inGroups = Restrictions.disjunction();
        for (int i = 0; i < groups.length; i++) {
            // Every row needs at least two entries, the group first and the module second.
            inGroups.add(Restrictions.and(Restrictions.eq("groupId", Long.valueOf(groups[i][0])), Restrictions.eq("moduleId", Long.valueOf(groups[i][1]))));
        }
        Criteria criteria = session.createCriteria(AlertTransaction.class).add(inGroups);
        if (from != null) {
            // Both date bounds are inclusive.
            criteria.add(Restrictions.ge("createdDate", from));
        }
        if (to != null) {
            criteria.add(Restrictions.le("createdDate", to));
        }
        if (isFilter(filter)) {
            criteria.add(Restrictions.eq("alertMode", filter));
        }
        if (!all) {
            criteria.add(Restrictions.isNull("acknowledgedBy"));
        }
        return criteria;
    }

    private static boolean isFilter(String filter) {
        // "default" matches in any case, so "Default" is no filter either. A blank such as "  " is
        // no filter too.
        return filter != null && filter.trim().length() > 0 && !filter.equalsIgnoreCase("default");
    }
}
