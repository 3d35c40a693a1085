/*
 * Supplies shared behavior for device application managers. Each content call builds a new
 * BaseContentBuilderImpl and forwards its arguments unchanged, as a map, a list or XML. The XML
 * acknowledgement goes through a new BaseAlertsHandler to MobileUtils.
 */
package com.dalrario.mobile;

import com.dalrario.mobile.content.BaseContentBuilderImpl;

import java.util.HashMap;
import java.util.List;

public abstract class BaseDeviceApplicationManager implements DeviceApplicationManager {

    public HashMap buildHomeContent(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long[] groupInfoIds) {
        // A builder is created per call, so no builder instance is shared between calls or
        // threads.
        return new BaseContentBuilderImpl().buildHomeContent(moduleId, languageId, domainId, userId, dashboardName, groupInfoIds);
    }

    public String buildHomeContentAsXML(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long[] groupInfoIds) {
        return new BaseContentBuilderImpl().buildHomeContentAsXML(moduleId, languageId, domainId, userId, dashboardName, groupInfoIds);
    }

    public List getAllEcosystemsForCategory(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long[] groupInfoIds) {
        return new BaseContentBuilderImpl().getAllEcosystemsForCategory(categoryId, moduleId, languageId, domainId, deviceType, groupInfoIds);
    }

    public String getAllEcosystemsForCategoryAsXML(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long[] groupInfoIds) {
        return new BaseContentBuilderImpl().getAllEcosystemsForCategoryAsXML(categoryId, moduleId, languageId, domainId, deviceType, groupInfoIds);
    }

    public boolean updateAlertsAcknowledgeStatus(int userId, int groupId, int deviceCode, String alertMode, Long[] alertIds) {
        return false;
    }

    public String updateAlertsAcknowledgeStatusAsXML(int userId, int groupId, int deviceCode, String alertMode, Long[] alertIds, String comment, String snoozeTime) {
        // Goes through the AlertsHandler interface; the comment and snoozeTime values reach
        // MobileUtils untouched.
        AlertsHandler alertsHandler = new BaseAlertsHandler();
        return alertsHandler.updateAlertsAcknowledgeStatusAsXML(userId, groupId, deviceCode, alertMode, alertIds, comment, snoozeTime);
    }
}
