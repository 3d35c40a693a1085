/*
 * Base for the mobile servlets. POST is routed to doGet, which subclasses override. User
 * resolution first tries the "stiUser" session attribute and only then authenticates the login and
 * pwd request parameters through SecurityAccountManager. On success it stores the UserBean, and
 * the dType when present, in the session so that later requests can omit credentials. The
 * redirect, forward and include helpers log failures instead of propagating them.
 */
package com.dalrario.mobile.servlet;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.InvocationStatus;
import com.dalrario.mobile.SecurityAccountManager;
import com.dalrario.mobile.exception.MobileException;
import com.dalrario.security.bean.UserBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This is the base for all Mobile Servlet class. All MOBILE servlets would implements this class
 * and override necessary doGet and doPost methods
 */
public class BaseMobileServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// Implement in Inherited from classes.
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// POST is handled exactly like GET, so subclasses only need to override doGet.
		doGet(req, resp);
	}

	protected UserBean getUserDetails(HttpServletRequest request) {
		// Passing false means a plain lookup never creates a session; the credential fallback
		// below does create one.
		HttpSession hSession = request.getSession(false);
		UserBean user = null;
		if(hSession != null) {
			user=(UserBean)hSession.getAttribute("stiUser");
			if(user != null) {
				 return user;
			}
		}
		if(user == null) {
			
				// Falls back to credentials on this request; a failed or missing login returns
				// null, which callers treat as an unknown user.
				InvocationStatus status = validateUser(request);
				if(status != null && status.isSuccess())
				{
					user = (UserBean) status.getReferenceObject();
					return user;
				}
		}
		return null;
	}
	
	/**
	 * All three of login, pwd and dType must be non-blank, and whitespace-only counts as missing;
	 * validateUser itself does not require dType.
	 */
	protected boolean isValidSecurityAccountRequest(HttpServletRequest request) {
		
		String loginString = request.getParameter("login");
		String passwordString = request.getParameter("pwd");
		String deviceType = request.getParameter("dType");

		if(loginString == null || loginString.trim().length() <= 0 || passwordString == null || passwordString.trim().length() <= 0 || deviceType == null || deviceType.trim().length() <= 0) {
			return false;
		}
		return true;
	}
	
	protected InvocationStatus validateUser(HttpServletRequest request) {
		InvocationStatus returnStatus = null;
		if(request != null) {
			String loginString = request.getParameter("login");
			String passwordString = request.getParameter("pwd");
			String deviceType = request.getParameter("dType");
			// Passing true creates a session even when the credentials turn out to be missing and
			// validation is skipped.
			HttpSession hSession = request.getSession(true);
			if(loginString == null || loginString.trim().length() <= 0 
					|| passwordString == null || passwordString.trim().length() <= 0) {
				Logger.error("INVALID INPUT ENTRIES", BaseMobileServlet.class);
			} else {
				// If validateMobileUser throws, returnStatus stays null and the error is only
				// logged.
				try {
					returnStatus = SecurityAccountManager.validateMobileUser(loginString, passwordString, -1);
					if(returnStatus != null && returnStatus.isSuccess()) {
						UserBean user = (UserBean) returnStatus.getReferenceObject();
						if(user != null) {
							// Storing the user here is what lets getUserDetails find it on later
							// requests without credentials.
							hSession.setAttribute("stiUser", user);
							if(deviceType != null) {
								hSession.setAttribute("dType", deviceType);
							}
						}
					}
				} catch (MobileException me)
				{
					Logger.error(me.getMessage(), BaseMobileServlet.class);
				}
				catch(Exception ex) {
					Logger.error(ex.getLocalizedMessage(), BaseMobileServlet.class);
				}
			}
		}
		return returnStatus;
	}
	
	
	/**
	 * @param path
	 * @throws IOException 
	 */
	protected void doRedirect(String path, HttpServletResponse response) throws IOException {
		try	{
			if(path != null && response != null) {
				// encodeRedirectURL can add the session id to the URL for clients that do not
				// accept cookies.
				response.sendRedirect(response.encodeRedirectURL(path));
			}
		} catch (Exception ex) {
			//TODO -- CHECK FOR NEED TO CAPTURE FOR SPECIFIC ERROR
			Logger.error("Error while Redirecting to a Servlet:  " + ex.getLocalizedMessage(), BaseMobileServlet.class);
		}
	}
	
	protected void doForward(String path, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try	{
			if(path != null && request != null && response != null) {
				// Forward hands the whole response to the target, whereas doInclude below merges
				// the target's output into the current response.
				request.getRequestDispatcher(path).forward(request, response);
			}
		} catch (Exception ex) {
			//TODO -- CHECK FOR NEED TO CAPTURE FOR SPECIFIC ERROR
			Logger.error("Error while forwarding to a Servlet:  " + ex.getLocalizedMessage(), BaseMobileServlet.class);
		}
	}
	
	protected void doInclude(String path, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try	{
			if(path != null && request != null && response != null) {
				request.getRequestDispatcher(path).include(request, response);
			}
		} catch (Exception ex) {
			//TODO -- CHECK FOR NEED TO CAPTURE FOR SPECIFIC ERROR
			Logger.error("Error while including to a Servlet:  " + ex.getLocalizedMessage(), BaseMobileServlet.class);
		}
	}

}
