package com.dalrario.mobile.utils;

import com.dalrario.mobile.InvocationStatus;
import com.dalrario.security.bean.UserBean;
import com.dalrario.stas.config.GenericConfigurationManager;

/**
 * This class is used to build custom response codes for the operations in need.
 */
public class MobileResponseCodeBuilder {
    /**
     * This method is used to build the failure response(4001) for authentication.
     */
    public static String buildAuthenticationFailureResponse(InvocationStatus invocationStatus) {
        // The invocationStatus argument is never read, so every authentication failure produces
        // the same fixed body regardless of the status passed in.
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4001"))
                .append("<isUserValid>false</isUserValid>").append("</xml>").toString();
    }

    /**
     * This method is used to build the failure response(4002) if the user account is not identified.
     */
    public static String buildInvalidUserIdentifyResponse() {
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4002"))
                .append("<isUserValid>false</isUserValid>").append("</xml>").toString();
    }

    /**
     * This method is used to build the failure response(4003) if the user has not entered the
     * mandatory fields.
     */
    public static String buildInsufficientInputResponse() {
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4003"))
                .append("<isValidRequest>false</isValidRequest>").append("</xml>").toString();
    }

    /**
     * This method is used to build the response(4004) if the user sends an invalid device type to
     * be stored for a request of settings update
     */
    public static String buildInvalidSettingsTypeResponse() {
        // Unlike most failure responses, this one carries no validity element, only the status
        // code.
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4004"))
                .append("</xml>").toString();
    }

    /**
     * This method is used to build the response(4005) if building the home screen data
     * fails by some issue
     */
    public static String buildHomeContentFailureResponse() {
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4005"))
                .append("<isUserValid>true</isUserValid>").append("</xml>").toString();
    }

    /**
     * This method is used to build the response(4006) if the user sends with insufficient input
     * parameters of the required fields for security authentication.
     */
    public static String buildSecurityInsufficientInputFailureResponse() {
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4006"))
                .append("<isUserValid>false</isUserValid>").append("</xml>").toString();
    }

    /**
     * This method is used build the signout success response (2002) from the server.
     */
    public static String buildSignoutSuccessResponse() {
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("2002"))
                .append("</xml>").toString();
    }

    /**
     * This method is used build the signout failure response (4007) from the server.
     */
    public static String buildSignoutFailureResponse() {
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("4007"))
                .append("</xml>").toString();
    }

    /**
     * This method is used build the request success response (2001) from the server.
     * 
     * @param data The data appended after the response code.
     */
    public static String buildRequestSuccessResponse(String data) {
        // A null data argument is treated as empty, so the body is just the 2001 status wrapped in
        // xml; the data is appended without escaping and must already be well formed.
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("2001"))
                .append((data == null) ? "" : data).append("</xml>").toString();
    }

    /**
     * This method is used build the home page success response (2003) from the server.
     */
    public static String buildHomeContentSuccessResponse(String moduleData, String sessionId,
            UserBean user) {
        // Elements are appended in a fixed order: status, validity, user id, session id, global
        // settings, group ids, then module data; the client parses this layout.
        StringBuffer xml = new StringBuffer("<xml>");
        xml.append(MobileUtils.buildResponseCode("2003"));
        xml.append("<isUserValid>true</isUserValid>");
        xml.append("<userId>");
        // The user must not be null here, and getAllGroups below dereferences it as well.
        xml.append(user.getUserId());
        xml.append("</userId>");
        xml.append("<sessionId>");
        // A null session id is appended as the literal text "null" by StringBuffer.
        xml.append(sessionId);
        xml.append("</sessionId>");
        xml.append("<globalsettings>");
        xml.append("<showpasswordchange>");
        // Each configuration lookup is appended as returned, so a missing property also appears as
        // "null" inside its element.
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile",
                "SHOW_SETTINGS_CHANGE_PASSWORD"));
        xml.append("</showpasswordchange>");
        xml.append("<labels>");
        xml.append("<category>");
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile", "CATEGORY_LABEL"));
        xml.append("</category>");
        xml.append("<dashboard>");
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile", "DASHBOARD_LABEL"));
        xml.append("</dashboard>");
        xml.append("<alerts>");
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile", "ALERTS_LABEL"));
        xml.append("</alerts>");
        xml.append("<settings>");
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile", "SETTINGS_LABEL"));
        xml.append("</settings>");
        xml.append("<alertinbox>");
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile", "ALERT_INBOX_LABEL"));
        xml.append("</alertinbox>");
        xml.append("<alertarchive>");
        xml.append(GenericConfigurationManager.getInstance().getProperty("mobile",
                "ALERT_ARCHIVE_LABEL"));
        xml.append("</alertarchive>");
        xml.append("</labels>");
        xml.append("</globalsettings>");

        xml.append("<groupIds>");
        xml.append(getAllGroups(user));
        xml.append("</groupIds>");

        // Module data goes last and unescaped; null is dropped rather than written as "null".
        xml.append((moduleData == null) ? "" : moduleData);
        xml.append("</xml>");
        return xml.toString();
    }

    /**
     * Joins the user's group ids with ":" and no trailing separator, e.g. ids 3, 8, 12 give
     * "3:8:12"; a null or empty array gives an empty string.
     */
    private static String getAllGroups(UserBean user) {
        StringBuffer groups = new StringBuffer();
        Long[] groupIds = user.getGroupIds();
        if (groupIds != null) {
            for (int nCount = 0; nCount < groupIds.length; nCount++) {
                // A null entry in the array is appended as "null".
                groups.append(groupIds[nCount]);
                if (nCount != (groupIds.length - 1)) {
                    groups.append(":");
                }
            }
        }
        return groups.toString();
    }

    /**
     * This method is used to build the license failure response(4014).
     */
    public static String buildLicenseFailureResponse() {
        StringBuffer xml = new StringBuffer("<xml>");
        xml.append(MobileUtils.buildResponseCode("4014"));
        xml.append("</xml>");
        return xml.toString();
    }

    /**
     * This method is used build the ping success response (2001) from the server.
     */
    public static String buildPingSuccessResponse() {
        // Ping shares the 2001 success code with buildRequestSuccessResponse, so the client cannot
        // tell them apart by code alone.
        return new StringBuilder().append("<xml>").append(MobileUtils.buildResponseCode("2001"))
                .append("</xml>").toString();
    }
}
