/*
 * Chooses the DeviceApplicationManager for a device type by delegating to
 * DeviceApplicationManagerFactory, and rejects null or blank types.
 */
package com.dalrario.mobile.utils;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.DeviceApplicationManager;
import com.dalrario.mobile.DeviceApplicationManagerFactory;
import com.dalrario.mobile.exception.MobileException;

/**
 * This class return Device Application Manager .
 * 
 */

public class DeviceApplicationManagerFinder
{
    /**
     * 
     * @param deviceType
     * @return
     * @throws MobileException
     */
    public static DeviceApplicationManager findDeviceApplicationManager(String deviceType) throws MobileException
    {
        if ( deviceType != null && deviceType.trim().length() > 0)
        {
            return DeviceApplicationManagerFactory.createInstance(deviceType);
        }
        else
        {
            // A null or whitespace-only type is logged and reported as a MobileException, so no
            // manager is returned for it.
            Logger.error("INSUFFICIENT_INPUT_ENTRIES" + deviceType, DeviceApplicationManagerFactory.class);
            throw new MobileException("INSUFFICIENT_INPUT_ENTRIES");
        }

    }
}
