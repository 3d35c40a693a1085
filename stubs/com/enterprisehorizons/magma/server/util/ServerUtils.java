// Plain stand-in for the host engine's ServerUtils class.
package com.enterprisehorizons.magma.server.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ServerUtils {
    private ServerUtils() {
    }

    /**
     * A new mutable map of each request parameter's first value. The charset is ignored: the stand-in relies on
     * the container's own decoding of the parameters.
     */
    public static Map getRequestParameters(HttpServletRequest request, String charset) {
        Map<String, String> parameters = new HashMap<String, String>();
        for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
            String name = names.nextElement();
            parameters.put(name, request.getParameter(name));
        }
        return parameters;
    }
}
