package com.dalrario.mobile;

import java.util.HashMap;
import java.util.List;

/**
 * Mobile Application Manager. Takes care of "building the content" mapping object to deliver the content to the
 * Mobile (IPAD,IPhone,Android) devices.
 */
public interface DeviceApplicationManager {

    /**
     * Builds the list of all the Categories that the Mobile application serves.
     *
     * @return Map ex: {Category1, Alerts, Category2} , List of Categories
     */
    HashMap buildHomeContent(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long[] groupInfoIds);

    String buildHomeContentAsXML(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long[] groupInfoIds);

    /**
     * Takes care of building Content specific API calls needs to call to populate information about enterprise objects.
     */
    List getAllEcosystemsForCategory(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long[] groupInfoIds);

    String getAllEcosystemsForCategoryAsXML(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long[] groupInfoIds);


    public boolean updateAlertsAcknowledgeStatus(int userId, int groupId, int deviceCode, String alertMode, Long[] alertIds);
    public String updateAlertsAcknowledgeStatusAsXML(int userId, int groupId, int deviceCode, String alertMode, Long[] alertIds, String comment, String snoozeTime);
}
