/*
 * Declares no handler of its own, so requests run BaseMobileServlet's empty doGet, reached through
 * doPost for POST.
 */
package com.dalrario.mobile.servlet;

public class DashboardHandlerServlet extends BaseMobileServlet 
{
}
