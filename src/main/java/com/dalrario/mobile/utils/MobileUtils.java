package com.dalrario.mobile.utils;

import com.dalrario.db.model.util.DataModelsCacheHelper;
import com.dalrario.stas.config.GenericConfigurationManager;

import java.util.Date;

/**
 * This class is used for constructing the xml for communication between the server and mobile
 * device.
 */
public class MobileUtils {

	/**
	 * This method is used to check the mobile device code by a mobile device
	 * name.
	 * 
	 * @param deviceName
	 *            Name of the device.
	 */
	public static int getMobileDeviceCode(String deviceName) {
		// Returns -1 for null or any unrecognised name; matching ignores case and surrounding
		// whitespace, so " IPhone " gives 6.
		int deviceCode = -1;
		if (deviceName != null) {
			if (deviceName.trim().equalsIgnoreCase("ipad")) {
				deviceCode = 5; // Apple-iPad
			} else if (deviceName.trim().equalsIgnoreCase("iphone")) {
				deviceCode = 6; // Apple-iPhone
			} else if (deviceName.trim().equalsIgnoreCase("android")) {
				deviceCode = 7; // Google - Android
			}
		}
		return deviceCode;
	}

	/**
	 * This method is used to update the user acknowledgment of an alert.
	 */
	public static String updateAlertsAcknowledgement(int userId, int groupId,
			int deviceCode, String alertMode, Long[] alertIds,
			String comment, String snoozeTime) {

		String response = null;
		Date ackDate = null;
		// All ids must be positive, alertIds non-empty and alertMode non-null, otherwise
		// the result is 4009.
		if (userId > 0 && groupId > 0 && deviceCode > 0 && alertIds != null
				&& alertIds.length > 0 && alertMode != null) {
			String alertsMode = GenericConfigurationManager.getInstance()
					.getProperty("mobile", "Alerts_Mode");
			ackDate = new Date();
			// Only the first alert id is checked and acknowledged; if it is already
			// acknowledged the result is 4013 and nothing is updated.
			if (!MobileDBUtils.isAcknowledge(alertIds[0])) {
				if (MobileDBUtils.acknowledgeAlert(alertIds[0], comment,
						snoozeTime, Long.valueOf(userId), alertsMode,
						Long.valueOf(ackDate.getTime()).toString())) {
					response = "<xml>"
							+ MobileUtils.buildResponseCode("2004")
							+ "</xml>";
				} else {
					response = "<xml>"
							+ MobileUtils.buildResponseCode("4008")
							+ "</xml>";
				}
			} else {
				response = "<xml>"
						+ MobileUtils.buildResponseCode("4013") + "</xml>";
			}
		} else {
			response = "<xml>" + MobileUtils.buildResponseCode("4009")
					+ "</xml>";
		}
		return response;
	}

	/**
	 * This method builds the data xml with the requested status response code.
	 */
	public static String buildResponseCode(String responseStatusCode) {
		// The trailing space after the closing tag is part of every response built with this
		// method.
		return "<trans-status>" + responseStatusCode + "</trans-status> ";
	}

	/**
	 * This method is used to get the module id through the module name.
	 * 
	 * @param moduleName
	 *            The page module.
	 */
	public static int getModuleID(String moduleName) {
		return DataModelsCacheHelper.getModuleId(moduleName);
	}
	public static String getModuleUrl(String moduleName) {
		// getModuleUrl looks up the id the same way as getModuleID, then widens it to long for the
		// URL lookup.
		int moduleId = DataModelsCacheHelper.getModuleId(moduleName);
		return DataModelsCacheHelper.getModelUrl((long) moduleId);
	}
}
