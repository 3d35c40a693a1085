/*
 * Builds UserBean records from native SQL run through BaseModel.query. validateUser finds the id
 * matching a login and password and hands it to getUserCredentials, which reads the user row, the
 * groups and the device tokens. getAllUsersForGroup repeats that lookup for each member. Each
 * RuntimeException from the database is rethrown as UserManagerException.
 */
package com.dalrario.security.jaas;

import com.dalrario.db.mobile.model.UserMobileDeviceMap;
import com.dalrario.db.model.BaseModel;
import com.dalrario.mobile.MobileStatusCodes;
import com.dalrario.security.bean.JAASUser;
import com.dalrario.security.bean.MobileProviderBean;
import com.dalrario.security.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Users of the project's database: sti_users, their groups in sti_user_groups and their device
 * tokens in sti_user_mobile_device_map.
 */
public class JAASUserManager {

    /**
     * A refused login gives a JAASUser without a user bean whose error code says why.
     */
    public JAASUser validateUser(String login, String password) throws UserManagerException {
        List ids;
        try {
            ids = BaseModel.query("select id from sti_users where login = ? and password = ?", login, password);
        } catch (RuntimeException e) {
            throw new UserManagerException(e);
        }
        if (ids.isEmpty()) {
            return new JAASUser(null, MobileStatusCodes.INVALID_LOGIN_CREDENTICALS);
        }
        // Takes the first id found; the Number cast accepts whatever numeric type the driver
        // returns.
        return getUserCredentials(Long.valueOf(((Number) ids.get(0)).longValue()));
    }

    /**
     * Returns null when there is no such user.
     */
    public JAASUser getUserCredentials(Long userId) throws UserManagerException {
        try {
            List users = BaseModel.query("select first_name, last_name, language_id, domain_id, language_charset from sti_users where id = ?", userId);
            if (users.isEmpty()) {
                // Returns null, not a JAASUser with an error code, and getAllUsersForGroup adds
                // such a null to its list as is.
                return null;
            }
            // A native query selecting several columns yields each row as Object[] in select
            // order, so row[0] is first_name.
            Object[] row = (Object[]) users.get(0);
            UserBean user = new UserBean();
            user.setUserId(userId.intValue());
            user.setFirstName((String) row[0]);
            user.setLastName((String) row[1]);
            user.setLanguageId(toLong(row[2]));
            user.setDomainId(toLong(row[3]));
            user.setLanguageCharSet((String) row[4]);

            // The order by makes the ids come out ascending, and a user with no group rows gets a
            // zero-length array.
            List groups = BaseModel.query("select group_id from sti_user_groups where user_id = ? order by group_id", userId);
            Long[] groupIds = new Long[groups.size()];
            for (int i = 0; i < groupIds.length; i++) {
                groupIds[i] = toLong(groups.get(i));
            }
            user.setGroupIds(groupIds);

            UserMobileDeviceMap deviceMap = new UserMobileDeviceMap();
            // Only userId is set, so retrieve() matches every device row of this user: two stored
            // tokens give two MobileProviderBeans.
            deviceMap.setUserId(userId);
            List<MobileProviderBean> devices = new ArrayList<MobileProviderBean>();
            for (Object device : deviceMap.retrieve()) {
                devices.add(new MobileProviderBean(((UserMobileDeviceMap) device).getDeviceToken()));
            }
            user.setMobileDevices(devices);
            return new JAASUser(user, null);
        } catch (RuntimeException e) {
            throw new UserManagerException(e);
        }
    }

    public List<JAASUser> getAllUsersForGroup(Long groupId) throws UserManagerException {
        List userIds;
        try {
            // Each member then costs three more queries in getUserCredentials, so a group of two
            // users runs seven queries in all.
            userIds = BaseModel.query("select user_id from sti_user_groups where group_id = ? order by user_id", groupId);
        } catch (RuntimeException e) {
            throw new UserManagerException(e);
        }
        List<JAASUser> users = new ArrayList<JAASUser>();
        for (Object userId : userIds) {
            // A UserManagerException for one member ends the whole call, and nothing partial is
            // returned.
            users.add(getUserCredentials(toLong(userId)));
        }
        return users;
    }

    private static Long toLong(Object number) {
        return number == null ? null : Long.valueOf(((Number) number).longValue());
    }
}
