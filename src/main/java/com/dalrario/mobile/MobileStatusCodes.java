/*
 * Status strings that name login failures and call outcomes. The values mix underscores and
 * spaces, so compare against these constants rather than retyping the text. The
 * device-not-supported value ends with a colon and a space so the device type can be appended.
 */
package com.dalrario.mobile;

public interface MobileStatusCodes {
	
	//login page status 
	public static final String INVALID_LOGIN_CREDENTICALS = "INVALID_LOGIN_CREDENTIALS";
	public static final String INVALID_JAAS_CONFIGURATIONS = "INVALID_JAAS_CONFIGURATIONS";
	
	public static final String INVOCATION_SUCCESS = "INVOCATION SUCCESS";
	public static final String INVOCATION_FAILURE = "INVOCATION FAILURE";
	public static final String UNKNOWN_EXCEPTION_PLEASE_CONTACT_ADMINISTRATOR = "UNKNOWN EXCEPTION PLEASE CONTACT ADMINISTRATOR";
	public static final String INVALID_INPUT_ENTRIES = "INVALID INPUT ENTRIES";
	public static final String INSUFFICIENT_INPUT_ENTRIES = "INSUFFICIENT_INPUT_ENTRIES";
	public static final String MOBILE_DEVICE_NOT_SUPPORTED = "MOBILE DEVICE NOT SUPPORTED: ";
	public static final String FAILED_TO_BUILD_HOME_CONTENT = "FAILED TO BUILD HOME CONTENT";
}
