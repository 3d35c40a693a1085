package com.dalrario.mobile.servlet;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.utils.MobileResponseCodeBuilder;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * MobileUserSignoutHandlerServlet is responsible for singing out the user of particular current session if exists otherwise returns the mobile
 * XML failure response.
 * 
 * This servlet removes the user from the session, invalidates the session and returns the mobile success XML response to user.
 */

public class MobileUserSignoutHandlerServlet extends BaseMobileServlet {
    private static final long serialVersionUID = 1L;

    public MobileUserSignoutHandlerServlet() {
        super();
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String resultSet = null;
        ServletOutputStream outputstream = response.getOutputStream();
        // false means signing out never creates a session. Having no session gets the failure
        // response.
        HttpSession session = request.getSession(false);
        response.setContentType("text/xml");
        try {
            if (session != null) {
                try {
                    // The attribute must be removed before invalidate(), because a session rejects
                    // attribute access once invalidated. A session that is already invalid throws
                    // here and gets the failure response.
                    session.removeAttribute("stiUser");
                    session.invalidate();
                    resultSet = MobileResponseCodeBuilder.buildSignoutSuccessResponse();
                } catch (Exception ex) {
                    resultSet = MobileResponseCodeBuilder.buildSignoutFailureResponse();
                }
            } else {
                resultSet = MobileResponseCodeBuilder.buildSignoutFailureResponse();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage(), MobileUserSignoutHandlerServlet.class);
        }
        outputstream.write(resultSet.getBytes());
    }
}
