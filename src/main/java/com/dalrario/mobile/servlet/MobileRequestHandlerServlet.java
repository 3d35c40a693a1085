/*
 * Runs a named entry point inside a geo session and returns the rendered canvas as KMZ, KML,
 * GeoRSS, PNG or a serialized Kml object, optionally also saving it under the upload directory.
 * doPost works in two try blocks. The first resolves the parameters, the session and the user,
 * executes the entry point delegate through SessionManager and renders the resulting GeoCanvas
 * into a Kml. The second writes or saves that Kml. Flags set in the first block (createSession,
 * closeSession, saveOutput, exceptionOccurred) decide in each finally whether the session gets
 * closed.
 */
package com.dalrario.mobile.servlet;

import com.enterprisehorizons.conversion.rss.RSSFeedUtils;
import com.enterprisehorizons.exception.ExceptionUtils;
import com.enterprisehorizons.googleearth.Kml;
import com.enterprisehorizons.magma.drivers.ImageFeatureUtils;
import com.enterprisehorizons.magma.drivers.googleearth.KMLUtils;
import com.enterprisehorizons.magma.drivers.googleearth.RenderKML;
import com.enterprisehorizons.magma.entrypoint.ICallableDelegate;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.security.util.UserCredentials;
import com.enterprisehorizons.magma.server.BaseServlet;
import com.enterprisehorizons.magma.server.MAGMARequestHandlerServlet;
import com.enterprisehorizons.magma.server.Session;
import com.enterprisehorizons.magma.server.SessionManager;
import com.enterprisehorizons.magma.server.admin.AdminConfigUtils;
import com.enterprisehorizons.magma.server.util.ArtifactUtils;
import com.enterprisehorizons.magma.server.util.DashboardHelper;
import com.enterprisehorizons.magma.server.util.EcosystemUtils;
import com.enterprisehorizons.magma.server.util.EntryPointConfigUtils;
import com.enterprisehorizons.magma.server.util.EntryPointUtils;
import com.enterprisehorizons.magma.server.util.ImageUtils;
import com.enterprisehorizons.magma.server.util.RenderGeoRSS;
import com.enterprisehorizons.magma.server.util.ServerUtils;
import com.enterprisehorizons.util.FileUtils;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.OsUtils;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.security.bean.UserBean;
import com.dalrario.server.exception.EcosystemSessionExpiredException;
import com.dalrario.server.exception.UsersessionExpiredException;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.exolab.castor.xml.MarshalException;

/**
 * <b>Description:<b><br>
 * Handles the request for an entrypoint and writes the rendered result.
 */
public class MobileRequestHandlerServlet extends BaseServlet {
    private static final long serialVersionUID = 9063937761294926056L;

    /**
     * Entry point used when the entrypoint parameter is missing by StringUtils.isNull.
     */
    private static final String DEFAULT_ENTRY_POINT = "Artefact";
    /**
     * Base name for the attachment and output file when no ecoexpmodel parameter is sent.
     */
    private static final String DEFAULT_FILE_NAME = "magmaFile";
    /**
     * Marker searched for in a stack trace to recognise a client that stopped reading the
     * response; such failures are dropped without logging.
     */
    private static final String CLIENT_ABORTED_EXCEPTION = "ClientAbortException:";

    /**
     * The rendertype parameter picks the format: kmlserverobject, kml, georss or raster, with
     * anything else, including none, giving KMZ. The early returns for a busy session, georss and
     * raster skip the second try block entirely, so only the first finally runs for them.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        Session session = null;
        Kml kml = null;
        ICallableDelegate delegate = null;
        String renderType = null;
        GeoCanvas geoCanvas = null;
        boolean closeSession = true;
        String sessionGuid = null;
        String engagementModelFile = null;
        String artifactId = null;
        String uploadDir = null;
        String fileName = null;
        boolean saveOutput = false;
        long startTime = System.currentTimeMillis();
        boolean createSession = false;
        boolean exceptionOccurred = false;
        try {
            super.doPost(request, httpServletResponse);

            String entryPointName = request.getParameter("entrypoint");

            if (StringUtils.isNull(entryPointName)) {
                entryPointName = DEFAULT_ENTRY_POINT;
            }

            sessionGuid = request.getParameter("ecosid");
            renderType = request.getParameter("rendertype");
            String renderPolicy = request.getParameter("renderpolicy");
            artifactId = request.getParameter("artefactname");
            uploadDir = request.getParameter("outputdirectory");
            fileName = request.getParameter("outputfilename");
            String isSelectionUpdate = request.getParameter("isupdate");
            String updateType = request.getParameter("updatetype");

            if (StringUtils.isNull(uploadDir)) {
                uploadDir = AdminConfigUtils.getUploadDirectory();
            }

            engagementModelFile = request.getParameter("ecoexpmodel");
            if (engagementModelFile != null) {
                // Strips only the last extension, and only when the dot is not the first
                // character. For example "sites.xml" becomes "sites", "a.b.xml" becomes "a.b", and
                // ".hidden" stays whole. The result names the attachment and the saved output.
                int extensionIndex = engagementModelFile.lastIndexOf('.');
                if (extensionIndex > 0)
                    engagementModelFile = engagementModelFile.substring(0, extensionIndex);
            } else
                engagementModelFile = DEFAULT_FILE_NAME;

            if (request.getParameter("streamoutput") != null) {
                // closeSession defaults to true, which streams the Kml to the client. Setting
                // streamoutput=false instead makes the body a plain "true" or "false" and closes
                // the session in the last finally.
                closeSession = StringUtils.getBoolean(request.getParameter("streamoutput"));
            }

            // Without an ecosid a fresh session is created and createSession is set. That flag
            // later causes a second entry point run and the closing of the session for georss and
            // raster.
            if (sessionGuid == null) {
                createSession = true;
                session = SessionManager.getInstance().createSession();
                sessionGuid = session.getGuid();
            } else {
                session = SessionManager.getInstance().getSession(sessionGuid);

                if (session == null) {
                    throw new EcosystemSessionExpiredException("The ecosystem session has become invalid, please refresh the link for ecosystem = [" + engagementModelFile + "]");
                } else {
                    // Clear the GeoScene log before executing the processor.
                    if (!"dashboards".equals(renderPolicy)) {
                        session.clearLog();
                    }
                }
            }

            session.put("USER_CREDENTIALS", new UserCredentials(request.getRemoteUser(), request.getAuthType()));
            UserBean user = getUserBean(request);
            // The user is looked up in this order: the current request, this session's stiUser
            // entry, then the session named by parentecosid. Whichever user is found is stored
            // back as stiUser, so later requests on this session find it directly.
            if (user != null) {
                session.put("stiUser", user);
            } else {
                user = (UserBean) session.get("stiUser");
                if (user == null) {
                    // Get the parent session to get the user credentials
                    Session parentSession = SessionManager.getInstance().getSession(request.getParameter("parentecosid"));
                    if (parentSession != null) {
                        user = (UserBean) parentSession.get("stiUser");
                    }
                    if (user != null) {
                        session.put("stiUser", user);
                    } else {
                        // Only a request whose remote host equals the server's local address and
                        // that sets saveoutput may run without a user. Any other case throws, is
                        // caught below, and leaves kml null, so nothing is written.
                        if (request.getRemoteHost() != null && request.getRemoteHost().equals(request.getLocalAddr()) && StringUtils.getBoolean(request.getParameter("saveoutput")))
                        {
                            // Processing performed offline from the local host needs no user
                        } else
                            throw new UsersessionExpiredException("The user session has become invalid or the user has not logged in with valid credentials for ecosystem = [" + engagementModelFile + "]");
                    }
                }
            }

            /*
             * The request parameters are decoded with the language charset of the user, if any.
             */
            Map parameters = ServerUtils.getRequestParameters(request, (user == null ? null : user.getLanguageCharSet()));

            // When the session has a dashboard helper for this artifact, its field name and
            // display type are passed to the entry point as extra parameters.
            DashboardHelper dashHelper = ArtifactUtils.getDashboardHelper(sessionGuid, artifactId);
            if (dashHelper != null) {
                parameters.put("dashboardfieldname", dashHelper.getFieldName());
                parameters.put("dashboardfielddisplaytype", dashHelper.getDisplayType());
            }

            // Log entries in this method are filed under the MAGMARequestHandlerServlet category,
            // so the logging levels set for that class govern them.
            if (Logger.isDebugEnabled(MAGMARequestHandlerServlet.class)) {
                Logger.debug("Entry Point name = [" + entryPointName + "], class =[" + EntryPointConfigUtils.getClassName(entryPointName) + "]", MAGMARequestHandlerServlet.class);
            }

            delegate = EntryPointUtils.getEntryPointDelegate(entryPointName);

            // Check if the session is busy and the session is not for publishing the dashboard.
            if (SessionManager.getInstance().isBusy(sessionGuid, (String) parameters.get("artefactname")) && !"dashboards".equals(renderPolicy)) {
                if (Logger.isInfoEnabled(MAGMARequestHandlerServlet.class)) {
                    Logger.info("Session is busy = [" + sessionGuid + "] for [" + artifactId + "]", MAGMARequestHandlerServlet.class);
                }
                // A busy session gets an empty Kml written as KMZ, and the request returns without
                // running the entry point. Dashboard publishing bypasses this check.
                setResponseHeaders(httpServletResponse);

                KMLUtils.writeKMZ(httpServletResponse.getOutputStream(), new Kml());
                return;
            }

            // The session records the artifact being processed, suffixed with the render policy
            // when publishing dashboards, except for a blinker update where isupdate is true.
            if (artifactId != null && !(StringUtils.getBoolean(isSelectionUpdate) && "blinker".equals(updateType))) {
                if ("dashboards".equals(renderPolicy)) {
                    session.put("", artifactId + renderPolicy);
                } else {
                    session.put("", artifactId);
                }
            }

            if (Logger.isDebugEnabled(MAGMARequestHandlerServlet.class)) {
                long endTime1 = System.currentTimeMillis();
                // Elapsed time since startTime. Seconds use integer division, so 2345 ms logs as 2
                // secs.
                endTime1 = endTime1 - startTime;
                Logger.debug("Time taken to before entering  the entry point in secs [" + (endTime1 / 1000) + "], millisecs = [" + endTime1 + "]", MAGMARequestHandlerServlet.class);
            }

            // The delegate runs inside the session with the decoded parameters. Only a GeoCanvas
            // result is kept; otherwise geoCanvas stays null for rendering.
            Object feature = SessionManager.getInstance().execute(sessionGuid, delegate, parameters);

            // For georss and raster in a newly created session, the entry point runs a second time
            // with a newly fetched delegate, and its result replaces the first.
            if (createSession && ("georss".equals(renderType) || "raster".equals(renderType))) {
                delegate = EntryPointUtils.getEntryPointDelegate(entryPointName);
                feature = SessionManager.getInstance().execute(sessionGuid, delegate, parameters);
            }

            if (feature instanceof GeoCanvas) {
                geoCanvas = (GeoCanvas) feature;
            }

            if (Logger.isDebugEnabled(MAGMARequestHandlerServlet.class)) {
                long endTime1 = System.currentTimeMillis();
                endTime1 = endTime1 - startTime;
                Logger.debug("Time taken to execute  the entry point in secs [" + (endTime1 / 1000) + "], millisecs = [" + endTime1 + "]", MAGMARequestHandlerServlet.class);
            }

            if ("kmlserverobject".equals(renderType)) {
                httpServletResponse.setContentType("application/octet-stream");
            } else if ("kml".equals(renderType)) {
                httpServletResponse.setContentType("application/vnd.google-earth.kml+xml");
                // The attachment name adds a random number, e.g. "sites_0.41873...kml", so two
                // downloads of the same ecosystem get different names.
                httpServletResponse.setHeader("Content-disposition", "attachment; filename=" + engagementModelFile + "_" + Math.random() + ".kml");
            } else if ("georss".equals(renderType)) {
                httpServletResponse.setContentType("application/xml");
                // GeoRSS and raster output are written here and the method returns, so they are
                // never saved and never pass through the second block.
                RSSFeedUtils.write(RenderGeoRSS.render(geoCanvas), httpServletResponse.getWriter());
                return;
            } else if ("raster".equals(renderType)) {
                httpServletResponse.setContentType("image/png");

                ImageUtils.write(httpServletResponse, ImageFeatureUtils.getImageOverlayFeature(geoCanvas));

                return;
            } else {
                httpServletResponse.setContentType("application/vnd.google-earth.kmz");
                httpServletResponse.setHeader("Content-disposition", "attachment; filename=" + engagementModelFile + "_" + Math.random() + ".kmz");
            }

            // Output is saved only when saveoutput is true and an artefactname is given.
            saveOutput = (StringUtils.getBoolean(request.getParameter("saveoutput")) && (!StringUtils.isNull(artifactId)) && sessionGuid != null);

            if (saveOutput) {
                fileName = EcosystemUtils.getOutputFileName(engagementModelFile, artifactId, sessionGuid, renderType, fileName);

                // The output is kept inside the upload directory, whatever directory the request names.
                if (!new File(uploadDir, fileName).getCanonicalPath().startsWith(new File(AdminConfigUtils.getUploadDirectory()).getCanonicalPath() + File.separator)) {
                    // Canonical paths are compared with a trailing separator. With upload
                    // directory /data/up, fileName "../x.kmz" resolves to /data/x.kmz and is
                    // refused, and so is a sibling such as /data/upload2. The IOException lands in
                    // the Throwable catch below.
                    throw new IOException("The output file [" + fileName + "] is outside the upload directory");
                }

                // Any earlier file of that name is deleted before RenderKML writes a fresh one.
                FileUtils.delete(uploadDir + OsUtils.getFileSeparator() + fileName);
            }

            // RenderKML receives the save flag, directory and file name. geoCanvas may be null
            // when the entry point returned something other than a GeoCanvas.
            kml = RenderKML.render(geoCanvas, saveOutput, uploadDir, fileName);

            if (Logger.isDebugEnabled(MAGMARequestHandlerServlet.class)) {
                long endTime1 = System.currentTimeMillis();
                endTime1 = endTime1 - startTime;
                Logger.debug("Time taken to execute  to render canvas in secs [" + (endTime1 / 1000) + "], millisecs = [" + endTime1 + "]", MAGMARequestHandlerServlet.class);
            }
        } catch (EcosystemSessionExpiredException e) {
            // An expired ecosystem session is only logged. kml stays null, so no response body is
            // written.
            Logger.error(e.getLocalizedMessage(), MAGMARequestHandlerServlet.class);
        } catch (UsersessionExpiredException e) {
            Logger.error(e.getLocalizedMessage(), MAGMARequestHandlerServlet.class);
            // A session made for this request is closed below.
            exceptionOccurred = createSession;
        } catch (Throwable t) {
            // A failure is dropped silently only when it looks like a marshalling failure or has
            // no message, and its stack trace also contains the client abort marker. Returning
            // here still runs the finally below but skips the whole second block, including its
            // session close.
            if ((t instanceof MarshalException || t.getMessage() == null || t.getCause() instanceof MarshalException) && ExceptionUtils.getStackTrace(t).indexOf(CLIENT_ABORTED_EXCEPTION) >= 0)
            // Exclude MarshalException and ClientAborted Exception
            {
                return;
            }
            Logger.error(t.getLocalizedMessage(), MAGMARequestHandlerServlet.class, t);
            // Errors are recorded in the session log and set exceptionOccurred, which makes the
            // last finally close the session.
            if (session != null) {
                exceptionOccurred = true;
                session.logError(t, MAGMARequestHandlerServlet.class, null);
            }
        } finally {
            // A new session opened for georss or raster is closed as soon as the first block ends,
            // including after their early returns.
            if (createSession && ("georss".equals(renderType) || "raster".equals(renderType))) {
                SessionManager.getInstance().closeSession(session);
            }

        }

        try {
            // kml is null after any failure in the first block; in that case only the timing log
            // runs.
            if (kml != null) {
                // Write the kml as a serialized object.
                if ("kmlserverobject".equals(renderType)) {
                    // The kmlserverobject type sends the Kml by Java serialization and is never
                    // saved to disk, even when saveOutput is set.
                    ObjectOutputStream objectStream = new ObjectOutputStream(httpServletResponse.getOutputStream());

                    objectStream.writeObject(kml);

                    objectStream.close();
                } else {
                    if (saveOutput) {
                        // Saving happens before streaming, so a save failure is caught below and
                        // the client receives no Kml.
                        EcosystemUtils.saveOutput(kml, engagementModelFile, artifactId, sessionGuid, renderType, uploadDir, fileName);
                    }

                    if (closeSession) {
                        setResponseHeaders(httpServletResponse, false);

                        if ("kml".equals(renderType)) {
                            KMLUtils.writeKML(httpServletResponse.getOutputStream(), kml);
                        } else {
                            KMLUtils.writeKMZ(httpServletResponse.getOutputStream(), kml);
                        }
                    } else {
                        // In non-streaming mode the body is just "true" once the output step
                        // succeeds.
                        httpServletResponse.setContentType("text/html");
                        httpServletResponse.getWriter().write(String.valueOf(Boolean.TRUE));
                    }
                }
            }

            if (Logger.isInfoEnabled(MAGMARequestHandlerServlet.class)) {
                long endTime1 = System.currentTimeMillis();
                endTime1 = endTime1 - startTime;
                Logger.info("Time taken to execute  ecosystem = [" + engagementModelFile + "], session = [" + sessionGuid + "] = secs [" + (endTime1 / 1000) + "], millisecs = [" + endTime1 + "]", MAGMARequestHandlerServlet.class);
            }
        } catch (Throwable t) {
            if ((t instanceof MarshalException || t.getMessage() == null || t.getCause() instanceof MarshalException) && ExceptionUtils.getStackTrace(t).indexOf(CLIENT_ABORTED_EXCEPTION) >= 0)
            // Exclude MarshalException and ClientAborted Exception
            {
                return;
            }
            Logger.error("Error occurred while flushing the kml =[" + t.getLocalizedMessage() + "]", MAGMARequestHandlerServlet.class, t);
            if (session != null) {
                exceptionOccurred = true;
                session.logError(t, MAGMARequestHandlerServlet.class, null);
            }
            // In non-streaming mode a failure answers "false", so the caller can tell the two
            // outcomes apart.
            if (!closeSession) {
                httpServletResponse.setContentType("text/html");
                httpServletResponse.getWriter().write(String.valueOf(Boolean.FALSE));
            }
        } finally {
            /*
             * Session is not closed here if the stream output is set to true and no error occurred, except for georss and raster in a newly
             * created session.
             */
            if (exceptionOccurred || !closeSession || (createSession && ("georss".equals(renderType) || "raster".equals(renderType)))) {
                String closeSessionParam = request.getParameter("closesession");
                // The closesession parameter can keep the session open. The session closes when
                // the parameter is absent or true, and stays open only when it is given and false.
                if (StringUtils.isNull(closeSessionParam) || (!StringUtils.isNull(closeSessionParam) && StringUtils.getBoolean(closeSessionParam))) {
                    SessionManager.getInstance().closeSession(session);
                }
            }
        }
    }

}
