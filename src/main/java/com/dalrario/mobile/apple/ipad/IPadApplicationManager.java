package com.dalrario.mobile.apple.ipad;

import com.dalrario.mobile.BaseDeviceApplicationManager;

/**
 * iPad specific application manager; uses the base mobile implementation.
*/

public class IPadApplicationManager extends BaseDeviceApplicationManager {

}
