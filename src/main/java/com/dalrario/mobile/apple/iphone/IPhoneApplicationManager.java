package com.dalrario.mobile.apple.iphone;

import com.dalrario.mobile.BaseDeviceApplicationManager;

/**
 * iPhone specific application manager; uses the base mobile implementation.
*/

public class IPhoneApplicationManager extends BaseDeviceApplicationManager {

}
