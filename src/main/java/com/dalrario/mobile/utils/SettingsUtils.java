package com.dalrario.mobile.utils;

import com.dalrario.db.model.util.SecurityDBUtils;

/**
 * This class is used as a helper class for settings operations
 * like update device token and change password.
 */
public class SettingsUtils {
	/**
	 * This method is used to change the password for the user.
	 */
	public static String changePassword(int userId, String oldPassword,
			String newPassword) {

		String response = null;
		if (userId > 0
				&& (oldPassword != null && oldPassword.trim().length() > 0)
				&& (newPassword != null && newPassword.trim().length() > 0)) {
			// Reusing the old password is rejected with 4015 before any database call.
			if (oldPassword.equals(newPassword)) {
				response = "<xml>"
						+ MobileUtils.buildResponseCode("4015")
						+ "</xml>";
			} else if (!SecurityDBUtils.checkExistingPassword(userId,
					oldPassword, newPassword)) {
				response = "<xml>"
						+ MobileUtils.buildResponseCode("4010")
						+ "</xml>";
			} else if (SecurityDBUtils.changePassword(userId, oldPassword,
					newPassword)) {
				response = "<xml>"
						+ MobileUtils.buildResponseCode("2005")
						+ "</xml>";
			} else {
				response = "<xml>"
						+ MobileUtils.buildResponseCode("4011")
						+ "</xml>";
			}
		} else {
			// A non-positive user id or a blank password gives 4012.
			response = "<xml>" + MobileUtils.buildResponseCode("4012")
					+ "</xml>";
		}
		return response;
	}

	/**
	 * This method is used to update the device token for the user.
	 * 
	 * @param userId
	 * @param deviceType
	 * @param deviceToken
	 */
	public static String updateDeviceToken(int userId,
			String deviceType,String deviceToken) {

		/*
		 * Response Codes
		 */
		int someDefaultError = 0;
		// These values must match what MobileDBUtils.updateDeviceToken returns; a value outside 0
		// to 3 matches no branch and makes the method return null.
		int tokenUpdated = 1;
		int tokenNotUpdated = 2;
		int alreadyUpdated = 3;

		String xmlResponse = null;
		int tokenResponse = 0;

		/*
		 * Rule validations
		 */
		/*
		 * Validating input element user Id
		 */
		if (userId <= 0) {
			// invalid user id
			tokenResponse = someDefaultError;
		}

		/*
		 * Input param
		 */
		else if (deviceType == null || deviceToken == null) {
			// one of input param value is null
			tokenResponse = someDefaultError;
		} else {
			/*
			 * Updating the device token from mobile request
			 */

			tokenResponse = MobileDBUtils.updateDeviceToken(userId,
					deviceToken, 1);
		}
		// Invalid input and a database result of 0 both give reason code 3004; 3002 means not
		// updated, and 3006 reports success when the token was already stored.
		if (tokenResponse == someDefaultError) {
			xmlResponse = "<xml>"
					+ "<settings>"
					+ "<deviceToken>"
					+ "<status>false</status><reasonCode>3004</reasonCode>"
					+ "</deviceToken>" + "</settings>" + "</xml>";
		} else if (tokenResponse == tokenUpdated) {
			xmlResponse = "<xml>"
					+ "<settings>"
					+ "<deviceToken>"
					+ "<status>true</status>"
					+ "</deviceToken>" + "</settings>" + "</xml>";
		} else if (tokenResponse == tokenNotUpdated) {
			xmlResponse = "<xml>"
					+ "<settings>"
					+ "<deviceToken>"
					+ "<status>false</status><reasonCode>3002</reasonCode>"
					+ "</deviceToken>" + "</settings>" + "</xml>";
		} else if (tokenResponse == alreadyUpdated) {
			xmlResponse = "<xml><settings><deviceToken><status>true</status><reasonCode>3006</reasonCode>"
					+ "</deviceToken>" + "</settings>" + "</xml>";
		}

		return xmlResponse;

	}
}
