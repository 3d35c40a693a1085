// Plain stand-in for the host engine's MAGMARequestHandlerServlet class (only used as a logging category).
package com.enterprisehorizons.magma.server;

public class MAGMARequestHandlerServlet extends BaseServlet {
    private static final long serialVersionUID = 1L;
}
