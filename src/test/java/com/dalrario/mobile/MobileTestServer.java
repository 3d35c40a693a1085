/*
 * Shared by all test classes: start is synchronized and does its setup at most once per JVM, so
 * every class sees the same server and the same database, including changes earlier tests made.
 * execute and queryValue open a fresh JDBC connection per call; request, get, post and body wrap
 * HttpURLConnection, and signIn combines them into a session cookie. Every HTTP helper needs start
 * to have run first.
 */
package com.dalrario.mobile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the webapp of src/main/webapp once, in embedded Jetty on localhost, on an in-memory
 * database filled from fixture.sql, and calls it over HTTP.
 */
public class MobileTestServer {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
     * data survives between calls; H2 runs the INIT script on each new connection, so schema.sql
     * must be safe to run repeatedly.
     */
    static final String DB_URL = "jdbc:h2:mem:mobile;DB_CLOSE_DELAY=-1;MODE=LEGACY;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

    private static Server server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            // Set before the webapp starts so the Hibernate session factory it builds points at
            // this database instead of the one in hibernate.cfg.xml.
            System.setProperty("hibernate.connection.url", DB_URL);
            // Runs only inside the once-only branch, so the fixture rows are inserted a single
            // time.
            execute("RUNSCRIPT FROM 'classpath:fixture.sql'");
            server = new Server();
            // No port is set, so Jetty picks a free one; request reads it back from this
            // connector.
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("localhost");
            server.addConnector(connector);
            WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
            // Classes come from the test classpath first, so the webapp and the tests load the
            // same classes, including the H2 driver.
            webapp.setParentLoaderPriority(true);
            server.setHandler(webapp);
            server.start();
        }
    }

    public static void execute(String sql) throws Exception {
        Connection connection = DriverManager.getConnection(DB_URL, "sa", "");
        try {
            connection.createStatement().execute(sql);
        } finally {
            connection.close();
        }
    }

    /** The first column of the first row, or null. */
    public static Object queryValue(String sql) throws Exception {
        Connection connection = DriverManager.getConnection(DB_URL, "sa", "");
        try {
            Statement statement = connection.createStatement();
            ResultSet rows = statement.executeQuery(sql);
            // Only the first row is read; H2 returns count(*) as a Long, which is why callers
            // compare with 1L.
            return rows.next() ? rows.getObject(1) : null;
        } finally {
            connection.close();
        }
    }

    public static HttpURLConnection request(String method, String pathAndQuery, String cookie) throws Exception {
        // Throws NullPointerException when start has not run, since server is still null.
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }

    public static String get(String pathAndQuery) throws Exception {
        return get(pathAndQuery, null);
    }

    public static String get(String pathAndQuery, String cookie) throws Exception {
        return new String(body(request("GET", pathAndQuery, cookie)), StandardCharsets.UTF_8);
    }

    /** Signs the user in through a mobile servlet and returns the session cookie. */
    public static String signIn(String login, String password) throws Exception {
        HttpURLConnection connection = request("GET", "/mobile/AlertStatusServlet?login=" + login + "&pwd=" + password, null);
        // Reading the body sends the request and completes the response, so Set-Cookie is
        // available afterwards.
        body(connection);
        // Keeps the name=value part before the first semicolon, e.g. JSESSIONID=abc from
        // "JSESSIONID=abc; Path=/"; fails when the response sets no cookie.
        return connection.getHeaderField("Set-Cookie").split(";")[0];
    }

    public static byte[] body(HttpURLConnection connection) throws Exception {
        // For a 4xx or 5xx status getInputStream throws, so body fails instead of returning an
        // error page.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toByteArray();
    }

    public static void post(HttpURLConnection connection, String form) throws Exception {
        // Must be set before getOutputStream; closing the stream ends the request body, and the
        // response is then read with body.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
