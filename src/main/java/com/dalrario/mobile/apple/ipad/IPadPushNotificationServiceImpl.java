/*
 * Declares no members; push behaviour comes entirely from ApplePushNotificationServiceImpl.
 */
package com.dalrario.mobile.apple.ipad;

import com.dalrario.mobile.apple.ApplePushNotificationServiceImpl;

public class IPadPushNotificationServiceImpl extends ApplePushNotificationServiceImpl {

}
