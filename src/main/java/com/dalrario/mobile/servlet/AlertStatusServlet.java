/*
 * Returns every alert as XML to a caller who supplies login and pwd on this request. A user
 * already stored in the session is not enough here, because validateUser is called directly. A
 * failed or absent validation produces an authentication-failure response that carries the status.
 * Exceptions are only logged, and in that case nothing is written.
 */
package com.dalrario.mobile.servlet;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.AlertsHandler;
import com.dalrario.mobile.BaseAlertsHandler;
import com.dalrario.mobile.InvocationStatus;
import com.dalrario.mobile.utils.ContentBuilderHelper;
import com.dalrario.mobile.utils.MobileResponseCodeBuilder;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AlertStatusServlet extends BaseMobileServlet {
	
	private static final long serialVersionUID = 1L;

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String outputResponse = null;
		
		ServletOutputStream output = response.getOutputStream();
		response.setContentType("text/xml");

		InvocationStatus status = null;
		try	{
			// validateUser returns null when login or pwd is blank or when validation throws, so
			// the outer else covers those cases with a null status.
			status = validateUser(request);
			if(status != null) {
				if(status.isSuccess()) {
					String xmlContent = null;
					List alerts = null;
					AlertsHandler alertsHandler = new BaseAlertsHandler();
					alerts = alertsHandler.getAllAlerts();
					xmlContent = ContentBuilderHelper.transformAlertsToXML(alerts);
					outputResponse = MobileResponseCodeBuilder.buildRequestSuccessResponse(xmlContent);
				} else {
					outputResponse = MobileResponseCodeBuilder.buildAuthenticationFailureResponse(status);
				}
			} else {
				outputResponse = MobileResponseCodeBuilder.buildAuthenticationFailureResponse(status);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage(), AlertStatusServlet.class);
		}
		if(outputResponse != null) {
			output.write(outputResponse.getBytes());
		}
	}
}
