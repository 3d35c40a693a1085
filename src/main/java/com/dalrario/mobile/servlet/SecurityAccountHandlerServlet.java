/*
 * Answers a mobile sign-in request with an XML response. A ping, the license check and the input
 * check are answered first, and only after them is the user validated and the home content built.
 * On success, the home content XML, the HTTP session id and the user are wrapped in one success
 * response. Each other outcome maps to its own failure response from MobileResponseCodeBuilder.
 */
package com.dalrario.mobile.servlet;

import com.enterprisehorizons.magma.server.util.LicenseUtils;
import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.InvocationStatus;
import com.dalrario.mobile.SecurityAccountManager;
import com.dalrario.mobile.utils.MobileResponseCodeBuilder;
import com.dalrario.security.bean.UserBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * SecurityAccountHandlerServlet is responsible for reading data from URL request and parses it, returning home content, if user valid, as
 * xml string and session id.
 * 
 * This servlet validates the user given in the URL request, builds the home content xml string through SecurityAccountManager and returns
 * it with the session id.
 */

public class SecurityAccountHandlerServlet extends BaseMobileServlet {
    private static final long serialVersionUID = 1L;

    public SecurityAccountHandlerServlet() {
        super();
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String resultSet = null;
        ServletOutputStream outputstream = response.getOutputStream();
        // A session is created even for ping or failing requests; its id is what the success
        // response returns.
        HttpSession session = request.getSession(true);
        String devType = request.getParameter("dType");

        response.setContentType("text/xml");
        InvocationStatus invocationStatus = null;

        try {
            // The checks run in this order, so a ping is answered even when the license is invalid
            // or the input is insufficient.
            if (request.getParameter("ping") != null)
                resultSet = MobileResponseCodeBuilder.buildPingSuccessResponse();
            else if (!LicenseUtils.isLicenseValid())
                resultSet = MobileResponseCodeBuilder.buildLicenseFailureResponse();
            else if (!isValidSecurityAccountRequest(request))
                resultSet = MobileResponseCodeBuilder.buildSecurityInsufficientInputFailureResponse();
            else {
                invocationStatus = validateUser(request);

                // A null status from validateUser leaves resultSet null, so the response has no
                // body.
                if (invocationStatus != null) {
                    if (invocationStatus.isSuccess()) {
                        UserBean objBean = (UserBean) invocationStatus.getReferenceObject();

                        String categoryContentXML = SecurityAccountManager.buildHomeContentAsXML(devType, objBean);

                        // A null home content XML from SecurityAccountManager gives the home
                        // content failure response instead of success.
                        if (categoryContentXML != null)
                            resultSet = MobileResponseCodeBuilder.buildHomeContentSuccessResponse(categoryContentXML, session.getId(), objBean);
                        else
                            resultSet = MobileResponseCodeBuilder.buildHomeContentFailureResponse();
                    } else
                        resultSet = MobileResponseCodeBuilder.buildAuthenticationFailureResponse(invocationStatus);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged. Each assignment to resultSet is the last step of its
            // branch, so after an exception resultSet is null and the body stays empty.
            Logger.error(e.getMessage(), SecurityAccountHandlerServlet.class);
        }

        if (resultSet != null)
            outputstream.write(resultSet.getBytes());
    }

}
