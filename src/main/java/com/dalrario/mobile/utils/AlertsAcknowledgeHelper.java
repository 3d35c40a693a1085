package com.dalrario.mobile.utils;

import com.enterprisehorizons.util.StringUtils;
import com.dalrario.mobile.DeviceApplicationManager;

 /**
 * This class responsible for handling  
 * modification  of alert acknowledge 
 * details and related business logic 
 *  
 */
public class AlertsAcknowledgeHelper
{
    /**
     * @param userId
     * @param groupId
     * @param deviceType
     * @param alertMode
     * @param acknowledgeIds
     * @param comment
     * @param snoozeTime
     * @return
     */
    public static String updateAlertsAcknowledge(int userId,int groupId,String deviceType,
            String alertMode,String acknowledgeIds,String comment,String snoozeTime)
    {
        // A null or blank deviceType makes the finder throw MobileException instead of returning
        // null, so this branch covers only a manager the factory did not supply.
        DeviceApplicationManager deviceApplicationManager = DeviceApplicationManagerFinder.findDeviceApplicationManager(deviceType); 
        
        if(deviceApplicationManager == null)
        {
            return MobileResponseCodeBuilder.buildInsufficientInputResponse();
        }
        // The acknowledge ids arrive as one string split on "_", for example "12_15_40" gives
        // three ids.
        Long[] ackIds = StringUtils.getLongObjects(acknowledgeIds, "_");
        // Unparsable ids are rejected here, before the manager is reached.
        if(ackIds == null)
        {
            return MobileResponseCodeBuilder.buildInsufficientInputResponse();
        }
        
        return deviceApplicationManager.updateAlertsAcknowledgeStatusAsXML(userId, 
                groupId, MobileUtils.getMobileDeviceCode(deviceType),alertMode, ackIds , comment, snoozeTime);
    }
    
}
