/*
 * Entry points for mobile login and home-screen content. Login checking is delegated to a helper,
 * and its outcome is wrapped in an InvocationStatus instead of being thrown. Both content builders
 * create a fresh ContentBuilderHelper on each call and return its result unchanged.
 */
package com.dalrario.mobile;

import com.dalrario.mobile.exception.MobileException;
import com.dalrario.mobile.utils.ContentBuilderHelper;
import com.dalrario.mobile.utils.SecurityAccountManagerHelper;
import com.dalrario.security.bean.UserBean;

import java.util.HashMap;

public class SecurityAccountManager  {
	/**
	 * Never lets an exception out, even though it declares MobileException. On success the
	 * UserBean becomes the reference object. On any failure success is false and the exception
	 * message, which can be null, becomes the error text.
	 */
	public static InvocationStatus validateMobileUser( String login, String pwd,int tenantId) throws MobileException {
		InvocationStatus invocationStatus = new InvocationStatus();
		try {
			UserBean mobileUserBean = SecurityAccountManagerHelper.validateMobileUser(login, pwd, tenantId);
			invocationStatus.setSuccess(true);
			invocationStatus.setReferenceObject(mobileUserBean);
		} catch(MobileException e) {
			invocationStatus.setSuccess(false);
			invocationStatus.setErrorStatusMessage(e.getMessage());
		} catch(Exception e) {
			invocationStatus.setSuccess(false);
			invocationStatus.setErrorStatusMessage(e.getMessage());
		}
		return invocationStatus;  
	}

	public static String buildHomeContentAsXML(String deviceType, UserBean userBean) {
		ContentBuilderHelper helper = new ContentBuilderHelper();
		return helper.buildHomeContentAsXML(deviceType, userBean);
	}
	
	public static HashMap buildHomeContent(String deviceType, UserBean userBean) {
		ContentBuilderHelper helper = new ContentBuilderHelper();
		return helper.buildHomeContent(deviceType, userBean);
	}
	
}
