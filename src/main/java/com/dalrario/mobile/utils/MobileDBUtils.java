/*
 * Serves a mobile client. It reads categories, ecosystems and alerts through Hibernate, and it
 * writes device tokens and alert acknowledgements. Queries take two routes: entity objects filter
 * through their retrieve methods, and native SQL strings are built by concatenation and passed to
 * executeBasicAlertQuery, which maps each row onto an entity class. Group scoping starts in
 * getUserModuleGroups, which intersects a module's mapped groups with the caller's groupIds. That
 * result becomes an HQL IN list, or asArray turns it into (groupId, moduleId) pairs for
 * AlertUtils. Failures are mostly logged and returned as null, 0 or false, never thrown.
 */
package com.dalrario.mobile.utils;

import com.enterprisehorizons.db.util.HibernateUtils;
import com.enterprisehorizons.util.ArrayUtils;
import com.enterprisehorizons.util.DateUtils;
import com.enterprisehorizons.util.Logger;
import com.dalrario.alerts.utils.AlertUtils;
import com.dalrario.db.config.model.EcoexpmlCategoryModule;
import com.dalrario.db.config.model.ModuleGroupMap;
import com.dalrario.db.mobile.model.UserMobileDeviceMap;
import com.dalrario.db.platform.alerts.model.AlertTransaction;
import com.dalrario.db.platform.model.AlertAcknowledge;
import com.dalrario.db.platform.model.AlertMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;

/**
 * Holds no instance state: every member is static, and the only state shared between calls is the
 * per-thread date formatter.
 */
public class MobileDBUtils {

    /**
     * The pattern is handed to DateUtils.format and the result is spliced into native SQL as a
     * quoted literal, so the text it yields is what the database compares against created_date and
     * event_date. SimpleDateFormat is not thread-safe, so each thread has a formatter of its own.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    /**
     * A null filter adds no name exclusion, so every top-level category reachable through the
     * caller's groups is returned.
     */
    public static List getAllCategories(int moduleId, int languageId, int domainId, Long[] groupIds) {
        return getAllCategoriesExcept(moduleId, languageId, domainId, null, groupIds);
    }

    /**
     * Returns top-level categories (parentCategoryId 0) reachable through the caller's groups for
     * the given module. It returns null, not an empty list, when moduleId is not positive, groupIds
     * is null, no session factory is available, or any exception occurs.
     */
    public static List getAllCategoriesExcept(int moduleId, int languageId, int domainId, String filter, Long[] groupIds) {
        List list = null;
        Session session = null;
        SessionFactory sf = null;
        // Both guards must pass before any database work starts; otherwise the method skips
        // straight to returning null.
        if (moduleId > 0 && groupIds != null) {
            try {
                // The group list comes from the module-to-group mapping filtered down to the ids
                // in groupIds.
                List<ModuleGroupMap> moduleGroups = getUserModuleGroups(Integer.toString(moduleId), groupIds);
                sf = HibernateUtils.getSessionFactory();
                if (sf != null) {
                    session = sf.getCurrentSession();
                    // The HQL nests three levels: categories, then module maps in those
                    // categories, then group-access rows for the allowed groups. For groups 3 and
                    // 7 and moduleId 5 it reads "...c.groupId in(3,7)) and b.moduleId=5) and
                    // a.parentCategoryId=0".
                    StringBuffer strBfrName = new StringBuffer();
                    if (moduleGroups != null) {
                        strBfrName.append("from EcoexpmlCategoryModule a where a.id in (");
                        strBfrName.append("select distinct b.ecoCategory from EcoexpmlModuleMap b where ");
                        strBfrName.append("b.id in(select distinct c.ecoModuleId from  EcoexpmlGroupAccess c where c.groupId in(");
                        for (int j = 0; j < moduleGroups.size(); j++) {
                            strBfrName.append(moduleGroups.get(j).getGroupId());
                            if (j != (moduleGroups.size() - 1)) {
                                strBfrName.append(",");
                            } else {
                                // The last group closes both the groupId IN list and the b.id
                                // subquery; the ")" appended after moduleId then closes the outer
                                // a.id subquery.
                                strBfrName.append("))");
                            }
                        }
                        strBfrName.append(" and b.moduleId=").append(moduleId).append(")");
                        strBfrName.append(" and a.parentCategoryId=0");
                        // The filter is matched with "not like", so any wildcards must already be
                        // in the caller's string. The clause is added under the same condition
                        // that later binds the parameter, so the placeholder and its value are
                        // always both present or both absent.
                        if (filter != null && filter.trim().length() > 0) {
                            strBfrName.append(" and name not like :filter");
                        }
                        session.beginTransaction();
                        Query query = session.createQuery(strBfrName.toString());
                        if (filter != null && filter.trim().length() > 0) {
                            query.setParameter("filter", filter);
                        }
                        // Hibernate returns EcoexpmlCategoryModule instances, because the query
                        // begins with "from EcoexpmlCategoryModule".
                        list = query.list();
                    }

                }
            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
            finally {
                // The finally block closes the session first and then the factory. It runs whether
                // the query succeeded, failed or was never built.
                if (session != null) {
                    session.close();
                }
                if (sf != null) {
                    sf.close();
                }
            }
        }
        return list;
    }

    /**
     * Returns the EcoexpmlModuleMap rows of one category that have at least one access row for an
     * allowed group of the module. It returns null if any id is not positive, groupIds is null, or
     * the query fails.
     */
    public static List getAllEcosystemsByCategory(int categoryId, int moduleId, int languageId, int domainId, Long[] groupIds) {
        List list = null;
        Session session = null;
        SessionFactory sf = null;

        if (categoryId > 0 && moduleId > 0 && groupIds != null) {
            try {
                sf = HibernateUtils.getSessionFactory();
                if (sf != null) {
                    session = sf.getCurrentSession();
                    session.beginTransaction();
                    List<ModuleGroupMap> moduleGroups = getUserModuleGroups(Integer.toString(moduleId), groupIds);
                    StringBuffer strBfrName = new StringBuffer();
                    if (moduleGroups != null) {
                        // The correlated subquery ties each access row to its module map through
                        // b.ecoModuleId=a.id. For groups 3 and 7 and category 12 the query ends
                        // "b.groupId IN (3,7))and a.ecoCategory=12".
                        strBfrName.append("from EcoexpmlModuleMap a where a.id in ( select b.ecoModuleId from EcoexpmlGroupAccess b where b.ecoModuleId=a.id and b.groupId IN (");
                        for (int j = 0; j < moduleGroups.size(); j++) {
                            strBfrName.append(moduleGroups.get(j).getGroupId());
                            if (j != (moduleGroups.size() - 1)) {
                                strBfrName.append(",");
                            } else {
                                strBfrName.append("))");
                            }
                        }
                        strBfrName.append("and a.ecoCategory=").append(categoryId);

                        session = sf.getCurrentSession();
                        session.beginTransaction();
                        list = session.createQuery(strBfrName.toString()).list();
                    }
                }
            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
            finally {
                if (session != null) {
                    session.close();
                }
                if (sf != null) {
                    sf.close();
                }
            }
        }
        return list;
    }

    /**
     * Resolves a category name to its id and delegates to the int overload. The name lookup takes
     * the first match from retrieve. It returns null when the name is null, nothing matches, or
     * the id is not positive.
     */
    public static List getAllEcosystemsByCategory(String category, int moduleId, int languageId, int domainId, Long[] groupIds) {
        List categories = null;
        List ecosystems = null;
        int categoryId;

        if (category != null && moduleId > 0 && groupIds != null) {
            EcoexpmlCategoryModule ecoCateModule = new EcoexpmlCategoryModule();
            ecoCateModule.setName(category);
            categories = ecoCateModule.retrieve();
            if (categories != null && categories.size() > 0) {
                ecoCateModule = (EcoexpmlCategoryModule) categories.get(0);
                Long id = ecoCateModule.getId();
                if (id != null && id.intValue() > 0) {
                    categoryId = id.intValue();
                    ecosystems = getAllEcosystemsByCategory(categoryId, moduleId, languageId, domainId, groupIds);
                }
            }
        }
        return ecosystems;
    }

    /**
     * Returns every AlertMessage with no filtering at all. It returns null only if retrieveAll
     * throws.
     */
    public static List getAllAlerts() {
        List alerts = null;
        try {
            AlertMessage alertMessage = new AlertMessage();
            alerts = alertMessage.retrieveAll();
        }
        catch (Exception exp) {
            Logger.error(exp.getMessage(), MobileDBUtils.class);
        }

        return alerts;
    }

    /**
     * Any priority, from the given date up to the moment of the call; the -1 priority adds no
     * priority restriction.
     */
    public static List<AlertMessage> getAllRecentAlerts(Date date) {
        return getAllAlertsByPriorityAndDates(-1, date, new Date());
    }

    /**
     * No date bounds; a non-positive priority makes the target method return null, because then no
     * criterion is present.
     */
    public static List getAllAlertsByPriority(int priority) {
        return getAllAlertsByPriorityAndDates(priority, null, null);
    }

    /**
     * Lower date bound only, with no upper bound.
     */
    public static List getAllRecentAlertsByPriority(int priority, Date date) {
        return getAllAlertsByPriorityAndDates(priority, date, null);
    }

    /**
     * At least one criterion is required, so the entity is never read without a restriction. Both
     * date bounds are inclusive (ge/le). For example, priority 2 with only fromDate set yields two
     * restrictions, eventDate >= fromDate and priority == 2.
     */
    public static List getAllAlertsByPriorityAndDates(int priority, Date fromDate, Date toDate) {
        List alerts = null;

        if (priority > 0 || fromDate != null || toDate != null) {
            try {
                AlertMessage alertMessage = new AlertMessage();
                Collection condition = new ArrayList();
                if (fromDate != null) {
                    condition.add(Restrictions.ge("eventDate", fromDate));
                }
                if (priority > 0) {
                    condition.add(Restrictions.eq("priority", priority));
                }
                if (toDate != null) {
                    condition.add(Restrictions.le("eventDate", toDate));
                }
                // The result is returned from inside the try, so alerts stays null only when the
                // guard fails or retrieve throws.
                return alertMessage.retrieve(condition);
            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    public static List getAllAlertsByDates(Date fromDate, Date toDate) {
        return getAllAlertsByPriorityAndDates(-1, fromDate, toDate);
    }

    /**
     * Selects alerts of the exact priority that the user has an acknowledge row for. The inner
     * join yields one SQL row per matching acknowledge row.
     */
    public static List getAllAlertsByPriority(int priority, int userId, Long[] groupIds) {
        List alerts = null;

        if (priority > 0 && userId > 0) {
            try {
                StringBuffer strBfrName = new StringBuffer();
                // The userId and priority are ints appended directly into the SQL text. The SELECT
                // uses STI_P_ALERTS.* because addEntity needs every column of the mapped table.
                strBfrName.append("SELECT STI_P_ALERTS.* from STI_P_ALERTS INNER JOIN STI_P_ALERT_ACKNOWLEDGE ACKNOWLEDGE")
                        .append(" on STI_P_ALERTS.ID = ACKNOWLEDGE.ALERT_ID where ACKNOWLEDGE.USERID = ").append(userId)
                        .append(" AND STI_P_ALERTS.PRIORITY_ID = ").append(priority);

                alerts = executeBasicAlertQuery(strBfrName.toString(), AlertMessage.class);

            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    /**
     * Same join as the priority variant, without the priority condition: every alert this user has
     * an acknowledge row for.
     */
    public static List getAllAlerts(int userId, Long[] groupIds) {
        List alerts = null;

        if (userId > 0) {
            try {
                StringBuffer strBfrName = new StringBuffer();
                strBfrName.append("SELECT STI_P_ALERTS.* from STI_P_ALERTS INNER ")
                        .append("JOIN STI_P_ALERT_ACKNOWLEDGE ACKNOWLEDGE on ")
                        .append("STI_P_ALERTS.ID = ACKNOWLEDGE.ALERT_ID where ")
                        .append("ACKNOWLEDGE.USERID = ").append(userId);

                alerts = executeBasicAlertQuery(strBfrName.toString(), AlertMessage.class);

            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    /**
     * Both bounds are exclusive and resolve to whole seconds, because the formatter drops
     * milliseconds. An alert is excluded if any user's acknowledge row for it has status DELETED;
     * "like" without wildcards acts as an equality test.
     */
    public static List getAllAlertsByDates(int userId, Long[] groupIds, Date fromDate, Date toDate) {
        List alerts = null;

        if (userId > 0 && fromDate != null && toDate != null) {
            try {
                StringBuffer strBfrName = new StringBuffer();

                strBfrName.append("SELECT alerts.* FROM sti_p_alert_transaction alerts")
                        .append(" where alerts.created_date > '")
                        .append(DateUtils.format(fromDate,dateFormat.get()))
                        .append("' and alerts.created_date < '")
                        .append(DateUtils.format(toDate,dateFormat.get()))
                        .append("'")
                        .append(" and alerts.id not in (select alert_id from sti_p_alert_acknowledge where alert_status like 'DELETED')");

                alerts = executeBasicAlertQuery(strBfrName.toString(), AlertTransaction.class);

            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    /**
     * Uses ge, not eq: priority 2 returns alerts with priority 2 and every numerically higher
     * value.
     */
    public static List getAllGroupAlertsByPriority(int priority, Long[] groupIds) {
        List alerts = null;

        if (priority > 0) {
            try {
                AlertMessage alertMessage = new AlertMessage();
                Collection condition = new ArrayList();
                condition.add(Restrictions.ge("priority", priority));
                return alertMessage.retrieve(condition);
            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    /**
     * Event date is strictly between the bounds, priority must match exactly, and any acknowledge
     * row for the alert, from any user, removes it.
     */
    public static List getAllGroupAlertsByPriorityAndDates(int priority, int userId, Long[] groupIds, Date fromDate, Date toDate) {
        List alerts = null;

        if (priority > 0 && userId > 0 && fromDate != null && toDate != null) {
            try {
                StringBuffer strBfrName = new StringBuffer();

                strBfrName.append("SELECT alerts.* FROM sti_p_alerts alerts").append(" where alerts.event_date > '").append(DateUtils.format(fromDate,dateFormat.get())).append("' and alerts.event_date < '").append(DateUtils.format(toDate,dateFormat.get())).append("'").append(" and alerts.priority = ").append(priority).append(" and alerts.id not in (select alert_id from sti_p_alert_acknowledge)");

                alerts = executeBasicAlertQuery(strBfrName.toString(), AlertMessage.class);

            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    /**
     * A null toDate takes fromDate's value. Both bounds are strict, so the range is then empty and
     * the query returns an empty list rather than null. Only acknowledgements by this userId
     * exclude an alert.
     */
    public static List getAllGroupAlertsByDates(int userId, Long[] groupIds, Date fromDate, Date toDate) {
        List alerts = null;
        if(toDate == null) {
            toDate = fromDate;
        }
        if (fromDate != null && toDate != null ) {
            try {
                StringBuffer strBfrName = new StringBuffer();

                strBfrName.append("SELECT alerts.* FROM sti_p_alert_transaction alerts ").append("where alerts.created_date > '").append(DateUtils.format(fromDate,dateFormat.get())).append("' and alerts.created_date < '").append(DateUtils.format(toDate,dateFormat.get())).append("'").append(" and alerts.id not in (select alert_id from sti_p_alert_acknowledge where user_id = ").append(userId).append(")");

                alerts = executeBasicAlertQuery(strBfrName.toString(), AlertTransaction.class);
            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
            }
        }
        return alerts;
    }

    /**
     * Loads the full list just to count it. A failed or skipped query gives 0, so 0 cannot tell
     * "no alerts" apart from "query failed".
     */
    public static int getGroupAlertsCountForDates(int userId, Long[] groupIds, Date fromDate, Date toDate) {
        int count = 0;
        List alerts = null;
        alerts = getAllGroupAlertsByDates(userId, groupIds, fromDate, toDate);

        if (alerts != null) {
            count = alerts.size();
        }
        return count;
    }

    public static List getAllAcknowledgeAlertsByPriority(int priority) {
        return null;
    }

    public static List getAllAcknowledgeAlertsByPriorityAndDates(int priority, Date fromDate, Date toDate) {
        return null;
    }

    public static List getAllAcknowledgeAlertsByDates(Date fromDate, Date toDate) {
        return null;
    }

    public static List getAllAcknowledgeAlertsByPriority(int priority, int userId) {
        return null;
    }

    public static List getAllAcknowledgeAlertsByPriorityAndDates(int priority, int userId, Date fromDate, Date toDate) {
        return null;
    }

    public static List getAllAcknowledgeAlertsByDates(int userId, Date fromDate, Date toDate) {
        return null;
    }

    public static List getAllGroupAcknowledgeAlertsByPriority(int priority, Long[] groupIds) {
        return null;
    }

    public static List getAllGroupAcknowledgeAlertsByPriorityAndDates(int priority, Long[] groupIds, Date fromDate, Date toDate) {
        return null;
    }

    public static List getAllGroupAcknowledgeAlertsByDates(Long[] groupIds, Date fromDate, Date toDate) {
        return null;
    }

    /**
     * Runs native SQL and maps each row to the given entity, so the query must select every column
     * of that entity's table. The method returns null on failure or when no session factory is
     * available.
     */
    private static List executeBasicAlertQuery(String sqlQuery, Class entity) {
        List alerts = null;
        Session session = null;
        SessionFactory sf = null;

        try {
            sf = HibernateUtils.getSessionFactory();
            if (sf != null) {
                session = sf.getCurrentSession();
                session.beginTransaction();
                SQLQuery query = session.createSQLQuery(sqlQuery);
                // addEntity makes Hibernate build instances of the given class from the result
                // columns, matched by that class's mapping.
                query.addEntity(entity);
                alerts = query.list();
            }
        }
        catch (Exception exp) {
            System.out.println("Exception exp: " + exp);
            Logger.error(exp.getMessage(), MobileDBUtils.class);
        }
        finally {
            if (session != null) {
                session.close();
            }
            if (sf != null) {
                sf.close();
            }
        }
        return alerts;
    }

    /**
     * Joins the ids into an OR chain. For {3, 7} it builds " groupId =3 or  groupId =7 or " and
     * then drops the last four characters, the trailing " or". It returns null for a null or empty
     * array.
     */
    private static String buildGroupQueryString(Long[] groups) {
        String query = null;
        StringBuffer strBfrName = null;

        if (groups != null && groups.length > 0) {
            strBfrName = new StringBuffer();
            for (int j = 0; j < groups.length; j++) {
                strBfrName.append(" groupId =").append(groups[j]).append(" or ");
            }

            query = strBfrName.substring(0, strBfrName.length() - 4);
        }

        return query;
    }

    /**
     * Same pattern with "moduleId = ". For {3, 7} it gives " moduleId = 3 or  moduleId = 7".
     */
    private static String buildModuleQueryString(Long[] modules) {
        String query = null;
        StringBuffer strBfrName = null;

        if (modules != null && modules.length > 0) {
            strBfrName = new StringBuffer();
            for (int j = 0; j < modules.length; j++) {
                strBfrName.append(" moduleId = ").append(modules[j]).append(" or ");
            }

            query = strBfrName.substring(0, strBfrName.length() - 4);
        }
        return query;
    }

    /**
     * If a row already matches user, token and provider, that row is updated without any changes;
     * otherwise a new row is inserted. The method returns 1 whenever the inputs are valid and -1
     * otherwise, regardless of the outcome of the write.
     */
    public static int updateDeviceToken(int userId, String deviceToken, int deviceType) {
        int retValue = -1;
        List deviceTokens = null;
        // A null token, or a non-positive user or provider type, skips the lookup and returns -1.
        if (userId > 0 && deviceToken != null && deviceType > 0) {
            UserMobileDeviceMap mobileDeviceMap = new UserMobileDeviceMap();
            mobileDeviceMap.setUserId((long) userId);
            mobileDeviceMap.setDeviceToken(deviceToken);
            mobileDeviceMap.setProviderType((long)deviceType);
            // The lookup uses the populated object as its example, so a match needs all three
            // values to be equal.
            deviceTokens = mobileDeviceMap.retrieve();
            if(deviceTokens == null || (deviceTokens != null && deviceTokens.size() == 0)){
                mobileDeviceMap.insertData();
            }else{
                UserMobileDeviceMap exisitingMap = (UserMobileDeviceMap)deviceTokens.get(0);
                exisitingMap.updateData();
            }
            retValue = 1;
        }
        return retValue;
    }

    /**
     * Each alert id is processed on its own, and the per-id result is not checked. The method
     * therefore returns true even when some or all of the individual writes fail. It also returns
     * true when the guard rejects the input.
     */
    public static boolean updateAlertsAcknowledge(int userId,int groupId, int deviceType, String action, Long[] alertIds) {
        boolean returnStatus = true;
        if (userId > 0 && groupId > 0 && alertIds != null && alertIds.length > 0) {
            for(int i=0; i<alertIds.length; i++){
                updateAlertAcknowledge(userId, groupId, deviceType, action, alertIds[i]);
            }
        }

        return returnStatus;
    }

    /**
     * ACKNOWLEDGE always inserts a new row, so repeated calls
     * create duplicates. DELETED updates the first row matching alert, user, group and device
     * type, or inserts one if none exists. Any other action writes nothing and returns true.
     */
    public static boolean updateAlertAcknowledge(int userId,int groupId, int deviceType, String action, long alertId) {
        boolean returnStatus = true;
        // deviceType must be positive here, unlike in updateAlertsAcknowledge, so a zero device
        // type passes the batch guard and is then skipped per alert with a true result.
        if (userId > 0 && groupId > 0 && alertId > 0 && deviceType > 0 && action != null) {
            try {

                AlertAcknowledge ackAlert = new AlertAcknowledge();

                ackAlert.setAlertId(Long.valueOf(alertId));
                ackAlert.setUserId(Long.valueOf(userId));
                ackAlert.setGroupId(Long.valueOf(groupId));
                ackAlert.setDeviceType(Long.valueOf(deviceType));

                // equalsIgnoreCase accepts any letter case, but the action is stored exactly as
                // passed in.
                if(action.equalsIgnoreCase("ACKNOWLEDGE")){
                    ackAlert.setAlertStatus(action);
                    ackAlert.setAcknowledgeDate(new Date());
                    returnStatus = ackAlert.insertData();
                }else if(action.equalsIgnoreCase("DELETED")){
                    // The status and deleted date are set only after this lookup, so they are not
                    // part of the example used to find existing rows.
                    List existingAcks = ackAlert.retrieve();
                    if(existingAcks != null && existingAcks.size() > 0) {
                        AlertAcknowledge existingAck =  (AlertAcknowledge)existingAcks.get(0);
                        existingAck.setAlertStatus(action);
                        existingAck.setDeletedDate(new Date());
                        returnStatus = existingAck.updateData();
                    }else{
                        ackAlert.setAlertStatus(action);
                        ackAlert.setDeletedDate(new Date());
                        returnStatus = ackAlert.insertData();
                    }
                }

            }
            catch (Exception exp) {
                System.out.println("Exception exp: " + exp);
                Logger.error(exp.getMessage(), MobileDBUtils.class);
                // Any exception from the lookup or the write is reported as false, unlike the
                // invalid-input path, which reports true.
                returnStatus = false;
            }
        }

        return returnStatus;
    }

    /**
     * Long.valueOf throws NumberFormatException for text that is not a number. Callers passing a
     * String moduleId outside a try block get that exception.
     */
    private static List<ModuleGroupMap> getGroupMappedWithModule(String module_id) {
        ModuleGroupMap grpModuleMap = new ModuleGroupMap();
        grpModuleMap.setModuleId(Long.valueOf(module_id));
        return grpModuleMap.searchData();
    }

    /**
     * Returns true when at least one mapped group lacks access to an ecosystem of the module.
     * It returns false when no session is available. An empty allGrpMap produces "in (" with no
     * closing parenthesis, so the query fails.
     */
    private static boolean hasAllAccess(List<ModuleGroupMap> allGrpMap, int moduleId) throws Exception {
        StringBuffer buffer;
        Session session = null;
        List userGroups = null;
        Long[] dbGroups = null;

        SessionFactory fCreator = HibernateUtils.getSessionFactory();
        if (fCreator != null) {
            session = fCreator.getCurrentSession();
        }

        buffer = new StringBuffer();
        // dbGroups holds the same ids as the IN list, in order, so the later containsAll compares
        // against exactly the queried groups.
        dbGroups = new Long[allGrpMap.size()];
        buffer.append("select ecoGroup.groupId from EcoexpmlGroupAccess   ecoGroup where ecoGroup.groupId  in (");
        for(int i=0;i<allGrpMap.size(); i++) {
            buffer.append(allGrpMap.get(i).getGroupId());
            dbGroups[i] = allGrpMap.get(i).getGroupId();
            if(i != (allGrpMap.size() - 1)) {
                buffer.append(",");
            }else {
                buffer.append(")");
            }
        }

        buffer.append("and ecoGroup.ecoModuleId in (select id from EcoexpmlModuleMap ecoMap where ecoMap.moduleId=" + moduleId + " )");

        if (session != null) {
            session.beginTransaction();
            userGroups = session.createQuery(buffer.toString()).list();
        }

        if (userGroups != null) {
            // Example: mapped groups [3, 7], and the query returns [3] because only group 3 has an
            // access row for the module. containsAll is then false, so the method returns true.
            return !userGroups.containsAll(Arrays.asList(dbGroups));
        }

        return false;
    }

    /**
     * Filters the list from searchData in place. For module groups 3, 5 and 7 and a caller in {3,
     * 7}, it returns the maps for groups 3 and 7. A null list from searchData is returned
     * unchanged.
     */
    private static List<ModuleGroupMap> getUserModuleGroups(String module_id, Long[] groups) {
        List<ModuleGroupMap> moduleGroups = getGroupMappedWithModule(module_id);

        // keep only the module's groups that the caller belongs to
        if (moduleGroups != null) {
            Iterator<ModuleGroupMap> itr = moduleGroups.iterator();
            // Removal goes through the iterator, which allows the list to shrink during the loop
            // without a ConcurrentModificationException.
            while (itr.hasNext()) {
                ModuleGroupMap moduleGroup = itr.next();
                if (!ArrayUtils.contains(groups, moduleGroup.getGroupId())) {
                    itr.remove();
                }
            }
        }

        return moduleGroups;
    }

    /**
     * Converts the caller's allowed module groups into (groupId, moduleId) pairs and hands them to
     * AlertUtils with isAll unchanged. Exceptions from AlertUtils are logged and yield null; the
     * group lookup before the try is not covered.
     */
    public static List<AlertTransaction> getAllAlertsByDates(String moduleId, Long[] groups, Date startDate, Date endDate, String filter,boolean isAll) {
        long[][] allGroups = asArray(getUserModuleGroups(moduleId, groups));
        List<AlertTransaction> alertMessages = null;
        try{
            alertMessages = AlertUtils.getAllAlertsByDates(allGroups, filter, startDate, endDate,isAll);
        }catch(Exception exp){
            Logger.error(exp.getMessage(), MobileDBUtils.class);
        }
        return alertMessages;
    }

    /**
     * Same group scoping as getAllAlertsByDates, delegating to the AlertUtils method for
     * acknowledgeable alerts.
     */
    public static List<AlertTransaction> getAcknowledgeAbleAlerts(String moduleId, Long[] groups, Date startDate, Date endDate, String filter) {
        long[][] allGroups = asArray(getUserModuleGroups(moduleId, groups));
        List<AlertTransaction> alertMessages = null;
        try{
            alertMessages = AlertUtils.getAcknowledableAlerts(allGroups, filter, startDate, endDate);
        }catch(Exception exp){
             Logger.error(exp.getMessage(), MobileDBUtils.class);
        }
        return alertMessages;
    }

    /**
     * Same group scoping, delegating to the AlertUtils method for alerts that cannot be
     * acknowledged.
     */
    public static List<AlertTransaction> getUnAcknowledgeAbleAlerts(String moduleId, Long[] groups, Date startDate, Date endDate, String filter) {
        long[][] allGroups = asArray(getUserModuleGroups(moduleId, groups));
        List<AlertTransaction> alertMessages = null;
        try{
            alertMessages = AlertUtils.getUnAcknowledableAlerts(allGroups, filter, startDate, endDate);
        }catch(Exception exp){
            Logger.error(exp.getMessage(), MobileDBUtils.class);
        }
        return alertMessages;
    }

    public static boolean acknowledgeAlert(long alertMessageId, String comment, String snoozeTime, long userId, String alertsMode, String acknowledgeTime) {
        boolean isSuccess = false;
        try{
            // AlertUtils takes acknowledgeTime before snoozeTime, the reverse of this method's
            // parameter order, so the two are swapped in the call. The result is false when the
            // call throws.
            isSuccess = AlertUtils.acknowledgeAlertMessage(alertMessageId, comment, userId, acknowledgeTime, snoozeTime, alertsMode);
        }catch(Exception exp){
            Logger.error(exp.getMessage(), MobileDBUtils.class);
        }
        return isSuccess;
    }

    /**
     * Has no try block, so any exception from AlertUtils reaches the caller.
     */
    public static boolean isAcknowledge(long alertMessageId) {
        return AlertUtils.isAcknolwedged(alertMessageId);
    }

    public static int getAlertsCount(String moduleId, Long[] groups, Date startDate, Date endDate, String filter) {
        long[][] allGroups = asArray(getUserModuleGroups(moduleId, groups));
        int count = 0;
        try{
            // Always counts with isAll set to true. The count stays 0 if AlertUtils throws.
            count = AlertUtils.getAllAlertsCount(allGroups, filter, startDate, endDate,true);
        }catch(Exception exp){
            Logger.error(exp.getMessage(), MobileDBUtils.class);
        }
        return count;
    }

    /**
     * Builds one two-element row per map, in list order: index 0 is the group id and index 1 is
     * the module id. Groups 3 and 7 in module 5 become {{3, 5}, {7, 5}}.
     */
    private static long[][] asArray(List<ModuleGroupMap> mapLists) {

        long[][] allGroups = new long[mapLists.size()][2];
        int count = 0;
        Iterator<ModuleGroupMap> it = mapLists.iterator();
        while (it.hasNext()) {
            ModuleGroupMap map = it.next();
            allGroups[count][0] = map.getGroupId();
            allGroups[count][1] = map.getModuleId();
            count++;
        }
        return allGroups;
    }
}
