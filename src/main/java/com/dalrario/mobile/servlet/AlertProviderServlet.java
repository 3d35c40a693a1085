/*
 * Serves a user's alerts as XML. It resolves the user from the session or the login parameters,
 * then either searches a date range when search=true or fetches recent alerts inside the
 * configured unacknowledged interval. The alert list is turned into XML and wrapped in a success
 * response. An unknown user gets an invalid-user response, and any exception is logged and
 * answered with a home-content failure response. The chosen response is written once, as bytes, at
 * the end.
 */
package com.dalrario.mobile.servlet;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.AlertsHandler;
import com.dalrario.mobile.BaseAlertsHandler;
import com.dalrario.mobile.utils.ContentBuilderHelper;
import com.dalrario.mobile.utils.MobileResponseCodeBuilder;
import com.dalrario.mobile.utils.MobileUtils;
import com.dalrario.security.bean.UserBean;
import com.dalrario.stas.config.GenericConfigurationManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
*  This is used to get the Alerts data.
*/
public class AlertProviderServlet extends BaseMobileServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String outputResponse = null;

		ServletOutputStream output = response.getOutputStream();
		response.setContentType("text/xml");

		String startDate=request.getParameter("startDate");
		String endDate=request.getParameter("endDate");
		String search=request.getParameter("search");
		String fetchAck=request.getParameter("fetchAck");
		
		String alertsModeString = GenericConfigurationManager.getInstance().getProperty("mobile", "Alerts_Mode");
		// A mode of "default" or an empty string is passed on to the date search as null; the
		// recent-alerts path takes no mode at all.
		if(alertsModeString.equalsIgnoreCase("default") || alertsModeString.equals("")) {
			alertsModeString = null;
		}
		UserBean user = getUserDetails(request);
		try	{
			if(user != null) {
				String xmlContent = null;
				AlertsHandler alertsHandler = new BaseAlertsHandler();
				List alerts = null;
				
				if(search !=null && search.equalsIgnoreCase("true"))	{
					// Dates must match yyyy/MM/dd; a value that does not match makes parse throw,
					// and the catch below turns that into a failure response.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
					Date stDate = dateFormat.parse(startDate);
					Date edDate = dateFormat.parse(endDate);
					// Moving the end to 23:59:59 makes the range include the whole end day rather
					// than stopping at its midnight.
					edDate.setHours(23);
					edDate.setMinutes(59);
					edDate.setSeconds(59);
					// Boolean.valueOf turns anything other than a case-insensitive "true",
					// including a missing parameter, into false; the module id is looked up for
					// "tablet".
					alerts = alertsHandler.getAllAlertsByDates(user.getGroupIds(), stDate, edDate, String.valueOf(MobileUtils.getModuleID("tablet")), Boolean.valueOf(fetchAck).booleanValue(), alertsModeString);
				} else {
					Calendar cal = Calendar.getInstance();
					// The interval is a day count subtracted from now, so a setting of 3 gives a
					// cutoff three days before the current time; a non-numeric setting throws
					// NumberFormatException, which is caught below.
					cal.add(Calendar.DATE, -1*Integer.parseInt(GenericConfigurationManager.getInstance().getProperty("mobile", "Alerts_UnAck_Interval")));
					alerts = alertsHandler.getAllRecentAlerts(cal.getTime(), user.getUserId(), user.getGroupIds());
				}
				// No alerts is still a success, with a null body; only a non-empty list that
				// produces blank XML counts as a failure.
				if(alerts != null && alerts.size() > 0) {
					xmlContent = ContentBuilderHelper.transformAlertsToXML(alerts);
					if(xmlContent != null && xmlContent.trim().length() > 0) {
						outputResponse = MobileResponseCodeBuilder.buildRequestSuccessResponse(xmlContent);
					} else {
						outputResponse = MobileResponseCodeBuilder.buildHomeContentFailureResponse();
					}
				} else {
					outputResponse = MobileResponseCodeBuilder.buildRequestSuccessResponse(null);
				}
			} else {
					outputResponse = MobileResponseCodeBuilder.buildInvalidUserIdentifyResponse();
				}
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), AlertProviderServlet.class);
			outputResponse = MobileResponseCodeBuilder.buildHomeContentFailureResponse();
		}
		if(outputResponse != null) {
			// getBytes() encodes with the platform default charset.
			output.write(outputResponse.getBytes());
		}
	}
}
