/*
 * Updates the acknowledgement state of alerts for the current user. It reads the mode, alert ids,
 * group, device type, snooze time and comment from the request, settles on a group the user
 * belongs to, and hands everything to AlertsAcknowledgeHelper. The helper's returned string
 * becomes the response. Missing alertMode or alertIds gives an insufficient-input response, and an
 * unknown user gets an invalid-user response. Exceptions are logged and leave the output empty.
 */
package com.dalrario.mobile.servlet;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.utils.AlertsAcknowledgeHelper;
import com.dalrario.mobile.utils.MobileResponseCodeBuilder;
import com.dalrario.security.bean.UserBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the Servlet used to make alerts as ACK (Acknowledge) by client
*/
public class AlertsAcknowledgeHandlerServlet extends BaseMobileServlet {
	
	private static final long serialVersionUID = 1L;

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String outputResponse = null;

		ServletOutputStream output = response.getOutputStream();

		int groupId = 0;
		UserBean user = getUserDetails(request);
		try {
			if(user != null) {
			response.setContentType("text/xml");
			String alertMode = request.getParameter("alertMode");
			String alertIds = request.getParameter("alertIds");
			String groupIdString = request.getParameter("groupId");
			String deviceType = request.getParameter("dType");
			String snoozeIntervalStr = request.getParameter("snoozeTime");
			String comments = request.getParameter("comment");
			if(groupIdString != null && groupIdString.trim().length() > 0) {
				try {
					// An unparseable groupId is ignored and leaves the id at 0, which triggers the
					// fallback below.
					groupId = Integer.parseInt(groupIdString);
				} catch(Exception ex) {
				}
			}
			
			// A group the user is not in is discarded. For example, groupId=7 with user groups
			// [3,5] becomes 0 and then falls back to 3.
			if(groupId > 0 && !isMemberOfGroup(user, groupId)) {
				groupId = 0;
			}
			
			// If the user has no groups, groupId stays 0 and is passed to the helper as 0.
			if(groupId <= 0 && user.getGroupIds() != null && user.getGroupIds().length > 0) {
				/** Fall back to the first group of the logged in user. **/
				groupId=user.getGroupIds()[0].intValue();
				}
					if(alertMode == null || alertIds == null) {
						outputResponse = MobileResponseCodeBuilder.buildInsufficientInputResponse();
					} else {
						outputResponse = AlertsAcknowledgeHelper.updateAlertsAcknowledge(user.getUserId(), groupId, deviceType, alertMode, alertIds, comments, snoozeIntervalStr);
				}
			
			} else {
				outputResponse = MobileResponseCodeBuilder.buildInvalidUserIdentifyResponse();
			}
		} catch(Exception ex) {
			Logger.error(ex.getMessage(), AlertsAcknowledgeHandlerServlet.class);
		}
		if(outputResponse != null) {
			output.write(outputResponse.getBytes());
		}
	}

	/**
	 * Linear scan comparing int values; null entries are skipped, and a null array means not a
	 * member.
	 */
	private boolean isMemberOfGroup(UserBean user, int groupId) {
		Long[] groupIds = user.getGroupIds();
		if(groupIds != null) {
			for(Long id : groupIds) {
				if(id != null && id.intValue() == groupId) {
					return true;
				}
			}
		}
		return false;
	}
}
