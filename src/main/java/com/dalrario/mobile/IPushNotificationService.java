/*
 * Push-sending operations that return a boolean, addressed by user id, group id, one device token
 * or a token list.
 */
package com.dalrario.mobile;

import java.util.List;

public interface IPushNotificationService {

    boolean sendNotification(String message, int userId);

    boolean sendNotificationToGroup(String message, int groupId);

    boolean sendNotification(String message, String deviceToken);

    boolean sendNotificationToUsers(String message, List<Object> tokens);
}
