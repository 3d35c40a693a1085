/*
 * Abstract push service for Apple devices. It resolves the device tokens for a group or for a
 * single user and pushes the same message to each token through AppleAlertNotificationHelper. The
 * token lookups come from the base class or a subclass. A null lookup result is logged as a
 * warning and reported as false.
 */
package com.dalrario.mobile.apple;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.BasePushNotificationServiceImpl;
import com.dalrario.mobile.MobileConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ApplePushNotificationServiceImpl extends
		BasePushNotificationServiceImpl {

	public boolean sendNotificationToGroup(String alertMessage, int groupId) {
		boolean success = false;
		// A group id below 1 or a null message returns false without looking anything up; the
		// per-user method below applies the same rule to user ids.
		if (alertMessage != null && groupId > 0) {

			HashMap allDeviceTokens = getAllDeviceTokensForGroup(groupId);
			if (allDeviceTokens != null)
				success = sendTokens(alertMessage, allDeviceTokens);
			else if (allDeviceTokens == null) {
				Logger.warn(MobileConstants.MOBILE_APPLE_NO_DEVICE_TOKENS_FOR_GROUP
						+ groupId, ApplePushNotificationServiceImpl.class);
			}
		}

		return success;
	}
	
	public boolean sendNotification(String alertMessage, String userName) {
		return false;
	}

	public boolean sendNotification(String alertMessage, int userId) {
		boolean success = false;
		if (userId > 0 && alertMessage != null) {
			HashMap deviceTokens = getAllDeviceTokensForUser(userId);
			if (deviceTokens != null)
				success = sendTokens(alertMessage, deviceTokens);
			else if (deviceTokens == null) {
				Logger.warn(MobileConstants.MOBILE_APPLE_NO_DEVICE_TOKENS_FOR_USER
						+ userId, ApplePushNotificationServiceImpl.class);
			}
		}
		return success;
	}

	public boolean sendNotificationToUsers(String alertMessage, List<Object> userIds) {
		return false;
	}
	

	// deviceTokens maps each user to the list of that user's device tokens
	private boolean sendTokens(String alertMessage, HashMap deviceTokens) {
		// The result is whatever the last push returned, so the outcome for earlier tokens does
		// not change it. An empty map sends nothing, and users whose token list is null are
		// skipped.
		boolean success = false;

		if (deviceTokens != null && deviceTokens.size() > 0) {
			Iterator it = deviceTokens.keySet().iterator();
			String token = null;
			String user = null;
			List userTokens = null;
			while (it.hasNext()) {

				// Keys must be Strings, and each key is also passed to the helper as the user id
				// used for device registration and logging.
				user = (String) it.next();
				userTokens = (List) deviceTokens.get(user);
				if (userTokens != null) {
					for (int countr = 0; countr < userTokens.size(); countr++) {
						token = (String) userTokens.get(countr);
						success = AppleAlertNotificationHelper.pushToDevice(alertMessage, token, user);
					}
				}
			}
		}

		return success;
	}
	

}
