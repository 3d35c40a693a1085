/*
 * Declares no members; push behaviour comes entirely from ApplePushNotificationServiceImpl.
 */
package com.dalrario.mobile.apple.iphone;

import com.dalrario.mobile.apple.ApplePushNotificationServiceImpl;

public class IPhonePushNotificationServiceImpl extends ApplePushNotificationServiceImpl {

}
