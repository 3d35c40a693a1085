/*
 * Gathers push device tokens for one user or for every user in a group, for subclasses that
 * implement the sending methods. Both protected methods return a map keyed by "lastName:firstName"
 * whose value is that user's token list. Users are looked up through private helpers that create a
 * JAASUserManager from its factory on each call. When the manager throws UserManagerException, the
 * helpers log it and return null. A null map means that nothing usable was found.
 */
package com.dalrario.mobile;

import com.enterprisehorizons.util.Logger;
import com.dalrario.security.bean.JAASUser;
import com.dalrario.security.bean.MobileProviderBean;
import com.dalrario.security.bean.UserBean;
import com.dalrario.security.jaas.JAASUserManager;
import com.dalrario.security.jaas.JAASUserManagerFactory;
import com.dalrario.security.jaas.UserManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePushNotificationServiceImpl implements IPushNotificationService {

    /**
     * Returns null when userId is zero or negative, when the user lookup fails, or when the user
     * has no tokens; otherwise the map holds exactly one entry.
     */
    protected HashMap<String, List<String>> getAllDeviceTokensForUser(int userId) {
        HashMap<String, List<String>> deviceTokens = null;
        List<String> tokens = null;

        if (userId > 0) {
            JAASUser user = getUserDetails(Long.valueOf(userId));
            if (user != null) {
                tokens = fetchTokens(user);
                // A non-null but empty token list counts as no tokens, so no map is created.
                if (tokens != null && tokens.size() > 0) {
                    deviceTokens = new HashMap<String, List<String>>();
                    deviceTokens.put((user.getUserBean().getLastName() + ":" + user.getUserBean().getFirstName()), tokens);
                }
            } else {
                Logger.warn("Failed to retrieve user information for User: " + userId, BasePushNotificationServiceImpl.class);
            }
        }
        return deviceTokens;
    }

    /**
     * The map is created as soon as any users come back. A group whose users all lack tokens
     * therefore yields an empty map, not null. Two users with the same last and first names share
     * a key, and the later user's tokens replace the earlier one's.
     */
    protected HashMap<String, List<String>> getAllDeviceTokensForGroup(int groupId) {
        HashMap<String, List<String>> deviceTokens = null;
        List<JAASUser> users = null;
        List<String> tokens = null;

        if (groupId > 0) {
            users = getAllUsersForGroup(Long.valueOf(groupId));

            if (users != null && users.size() > 0) {
                deviceTokens = new HashMap<String, List<String>>();
                JAASUser user = null;
                for (int i = 0; i < users.size(); i++) {
                    user = users.get(i);
                    tokens = fetchTokens(user);

                    if (tokens != null && tokens.size() > 0) {
                        deviceTokens.put((user.getUserBean().getLastName() + ":" + user.getUserBean().getFirstName()), tokens);
                    }
                }
            }
        }
        return deviceTokens;
    }

    private List<JAASUser> getAllUsersForGroup(Long groupId) {
        List<JAASUser> users = null;
        // The positive check is repeated here; a lookup error and a missing group both end in
        // null.
        if (groupId != null && groupId.intValue() > 0) {
            JAASUserManager userManager = JAASUserManagerFactory.createInstance();
            try {
                users = userManager.getAllUsersForGroup(groupId);
                return users;
            } catch (UserManagerException uex) {
                Logger.error(uex.getLocalizedMessage(), BasePushNotificationServiceImpl.class);
            }
        }
        return null;
    }

    private JAASUser getUserDetails(Long userId) {
        JAASUser user = null;
        // A user-manager error is logged and reported as null, exactly like a user that does not
        // exist.
        if (userId != null && userId.intValue() > 0) {
            JAASUserManager userManager = JAASUserManagerFactory.createInstance();
            try {
                user = userManager.getUserCredentials(userId);
                return user;
            } catch (UserManagerException uex) {
                Logger.error(uex.getLocalizedMessage(), BasePushNotificationServiceImpl.class);
            }
        }
        return null;
    }

    /**
     * Returns null when the user, its UserBean or its device list is null, and an empty list when
     * the device list is empty. Otherwise each device's token is added in the device list's order.
     */
    private List<String> fetchTokens(JAASUser user) {
        List<String> tokens = null;
        UserBean userBean = null;
        List<MobileProviderBean> providerBeans = null;
        if (user != null) {
            userBean = user.getUserBean();
            if (userBean != null) {
                providerBeans = userBean.getMobileDevices();
                if (providerBeans != null) {
                    tokens = new ArrayList<String>();
                    MobileProviderBean providerBean = null;

                    for (int i = 0; i < providerBeans.size(); i++) {
                        providerBean = providerBeans.get(i);
                        tokens.add(providerBean.getDeviceToken());
                    }
                }
            }
        }
        return tokens;
    }
}
