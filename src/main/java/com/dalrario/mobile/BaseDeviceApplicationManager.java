package com.dalrario.mobile;

import com.dalrario.mobile.content.BaseContentBuilderImpl;

import java.util.HashMap;
import java.util.List;

/**
 * Shared behaviour for the device-specific managers. Each call builds a new
 * BaseContentBuilderImpl, so no state is kept between requests.
 */
public abstract class BaseDeviceApplicationManager implements DeviceApplicationManager {

    public HashMap buildHomeContent(int userId, int id, int group_type, int critera, String deviceType, Long[] groupInfoIds) {
        BaseContentBuilderImpl baseContentBuilderImpl = new BaseContentBuilderImpl();
        return baseContentBuilderImpl.buildHomeContent(userId, id, group_type, critera, deviceType, groupInfoIds);
    }

    public String buildHomeContentAsXML(int userId, int id, int group_type, int critera, String deviceType, Long[] groupInfoIds) {
        BaseContentBuilderImpl baseContentBuilderImpl = new BaseContentBuilderImpl();
        return baseContentBuilderImpl.buildHomeContentAsXML(userId, id, group_type, critera, deviceType, groupInfoIds);
    }

    public List getAllEcosystemsForCategory(int userId, int criteria, int id, int group_type, String deviceType, Long[] groupInfoIds) {
        BaseContentBuilderImpl baseContentBuilderImpl = new BaseContentBuilderImpl();
        return baseContentBuilderImpl.getAllEcosystemsForCategory(userId, criteria, id, group_type, deviceType, groupInfoIds);
    }

    public String getAllEcosystemsForCategoryAsXML(int userId, int criteria, int id, int group_type, String deviceType, Long[] groupInfoIds) {
        BaseContentBuilderImpl baseContentBuilderImpl = new BaseContentBuilderImpl();
        return baseContentBuilderImpl.getAllEcosystemsForCategoryAsXML(userId, criteria, id, group_type,deviceType, groupInfoIds);
    }

    public boolean updateAlertsAcknowledgeStatus(int userId, int alertId, int priority, String critera, Long[] groupInfoId) {
        // Always returns false; the XML variant is the one that performs the update.
        return false;
    }

    public String updateAlertsAcknowledgeStatusAsXML(int userId, int alertId, int priority, String critera, Long[] groupInfoId, String deviceName, String deviceToken) {
        // Delegates to a fresh BaseAlertsHandler, which hands the work to
        // MobileUtils.updateAlertsAcknowledgement.
        AlertsHandler alertsHandler = new BaseAlertsHandler();
        return alertsHandler.updateAlertsAcknowledgeStatusAsXML(userId, alertId, priority, critera, groupInfoId, deviceName, deviceToken);
    }
}
