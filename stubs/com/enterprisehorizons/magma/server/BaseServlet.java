// Plain stand-in for the host engine's BaseServlet class.
package com.enterprisehorizons.magma.server;

import com.dalrario.security.bean.UserBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * GET requests go to doPost, whose body does nothing; getUserBean reads session stiUser without
 * creating a session, and setResponseHeaders defaults to no-cache headers.
 */
public class BaseServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Nothing to do here: subclasses handle the request.
    }

    protected UserBean getUserBean(HttpServletRequest request) {
        HttpSession httpSession = request.getSession(false);
        if (httpSession == null) {
            return null;
        }
        return (UserBean) httpSession.getAttribute("stiUser");
    }

    protected void setResponseHeaders(HttpServletResponse response) {
        setResponseHeaders(response, false);
    }

    protected void setResponseHeaders(HttpServletResponse response, boolean cache) {
        if (!cache) {
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0L);
        }
    }
}
