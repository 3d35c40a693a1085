/*
 * Maps a device name to a new DeviceApplicationManager on every call, matching "android", "ipad"
 * and "iphone" without regard to case. Null or blank input throws MobileException with
 * INSUFFICIENT_INPUT_ENTRIES. Any other name is logged and rejected. Matching uses the untrimmed
 * value, so " ipad " passes the blank check but is still rejected as unsupported.
 */
package com.dalrario.mobile;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.apple.ipad.IPadApplicationManager;
import com.dalrario.mobile.apple.iphone.IPhoneApplicationManager;
import com.dalrario.mobile.exception.MobileException;
import com.dalrario.mobile.google.android.AndroidApplicationManager;

public class DeviceApplicationManagerFactory {

    public static DeviceApplicationManager createInstance(String device) throws MobileException {

        if (device != null && device.trim().length() > 0) {
            if ("android".equalsIgnoreCase(device)) {
                return new AndroidApplicationManager();
            } else if ("ipad".equalsIgnoreCase(device)) {
                return new IPadApplicationManager();
            } else if ("iphone".equalsIgnoreCase(device)) {
                return new IPhoneApplicationManager();
            } else {
                Logger.error("MOBILE DEVICE NOT SUPPORTED: " + device, DeviceApplicationManagerFactory.class);
                throw new MobileException("MOBILE DEVICE NOT SUPPORTED: " + device);
            }
        } else {
            Logger.error("INSUFFICIENT_INPUT_ENTRIES" + device, DeviceApplicationManagerFactory.class);
            throw new MobileException("INSUFFICIENT_INPUT_ENTRIES");
        }
    }
}
