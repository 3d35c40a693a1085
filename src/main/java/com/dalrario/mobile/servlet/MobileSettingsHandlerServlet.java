package com.dalrario.mobile.servlet;

import com.dalrario.mobile.utils.MobileResponseCodeBuilder;
import com.dalrario.mobile.utils.SettingsUtils;
import com.dalrario.security.bean.UserBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * MobileSettingsHandlerServlet is responsible for change password and device token update given as URL parameters.
 * 
 * This servlet read values from URL and change password or update device token and returns the status of operation as string based on
 * given parameters.
 * 
 */

public class MobileSettingsHandlerServlet  extends BaseMobileServlet
{

	private static final long serialVersionUID = 1L;

	public MobileSettingsHandlerServlet()
	{
		super();
	}
	
	/**
	 * Dispatches on sType, ignoring case. "sPwd" changes the password using curPwd and newPwd.
	 * "sDTUpdate" updates the device token using dType and dToken. A missing or unknown sType
	 * writes an empty body, and the content type is set only for a known user.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)  throws ServletException,IOException
	{
		String resultSet = null;
		ServletOutputStream outputstream = response.getOutputStream();
		UserBean userbean = getUserDetails(request);
		
		// The user id always comes from the signed-in user, never from the request parameters.
		if(userbean != null)
		{
			response.setContentType("text/xml");
			
			//Get the type of settings request from URL parameter sType
			String sType = request.getParameter("sType");
			
			if (sType != null)
			{
				if (sType.equalsIgnoreCase("sPwd"))		//Change Password requst
					resultSet = handleChangePassword(userbean.getUserId(), request);
				else if (sType.equalsIgnoreCase("sDTUpdate"))	// Device Token Update Request
				{
					//Get the device type from URL parameter dType
					String devType = request.getParameter("dType");
					resultSet = handleDeviceTokenUpdate(userbean.getUserId(), devType, request);
				}				
			}			

		}
		else
			resultSet = MobileResponseCodeBuilder.buildInvalidUserIdentifyResponse();
		
		if (resultSet != null)
			outputstream.write(resultSet.getBytes());
	}
	
	private String handleChangePassword(int userId, HttpServletRequest request)
	{
		String curPassword = request.getParameter("curPwd");
		String newPassword = request.getParameter("newPwd");
		
		// curPwd and newPwd are passed on unchecked, so either may be null.
		return SettingsUtils.changePassword(userId, curPassword, newPassword);
	}
	
	private String handleDeviceTokenUpdate(int userId, String devType, HttpServletRequest request)
	{
		String devToken = request.getParameter("dToken");
		
		// dType and dToken may be null; they are passed on as they are.
		return SettingsUtils.updateDeviceToken(userId, devType, devToken);
	}
		
}
