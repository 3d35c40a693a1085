package com.dalrario.mobile.google.android;

import com.dalrario.mobile.BaseDeviceApplicationManager;

/**
 * Android specific application manager; uses the base mobile implementation.
*/

public class AndroidApplicationManager extends BaseDeviceApplicationManager {

}
