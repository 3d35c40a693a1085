/*
 * Android push service whose every send method returns false immediately. These methods replace
 * whatever the base class provides for single users, a group or a list of users.
 */
package com.dalrario.mobile.google.android;

import com.dalrario.mobile.BasePushNotificationServiceImpl;

import java.util.List;

public class AndroidPushNotificationServiceImpl extends BasePushNotificationServiceImpl {

	public boolean sendNotification(String message, String userId) {
		return false;
	}
	
	public boolean sendNotification(String message, int userId) {
		return false;
	}

	public boolean sendNotificationToGroup(String message, int groupId) {
		return false;
	}

	public boolean sendNotificationToUsers(String message, List<Object> userIds) {
		return false;
	}

}
