/*
 * Drives the mobile request servlet end to end, signed in as alice, and checks what each render
 * type writes back: KML text, zipped KMZ, GeoRSS, a PNG raster and a serialized Kml object. It
 * also checks where saveoutput puts a file and that a request without a session renders nothing
 * and logs one severe error. Every request goes through render, which builds on MobileTestServer's
 * request, post and body helpers.
 */
package com.dalrario.mobile;

import static com.dalrario.mobile.MobileTestServer.body;
import static com.dalrario.mobile.MobileTestServer.post;
import static com.dalrario.mobile.MobileTestServer.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.enterprisehorizons.googleearth.Kml;
import com.enterprisehorizons.magma.server.MAGMARequestHandlerServlet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntryPointRenderingTest {

    /**
     * Base form for every request; tests append rendertype and save options as further &name=value
     * pairs, so values added there must be URL-encoded.
     */
    private static final String FORM = "entrypoint=Artefact&artefactname=Storms&ecoexpmodel=Storms.ecoexpml";

    /**
     * Session cookie from signIn, set once before any test runs and shared by all tests of the
     * class.
     */
    private static String cookie;

    @BeforeClass
    public static void signIn() throws Exception {
        MobileTestServer.start();
        cookie = MobileTestServer.signIn("alice", "secret");
    }

    /**
     * GET sends the form in the query string and POST sends it as a form body; either way the
     * caller reads the response, usually through body.
     */
    private static HttpURLConnection render(String method, String form, String cookie) throws Exception {
        if (method.equals("GET")) {
            return request("GET", "/mobile/MobileRequestHandlerServlet?" + form, cookie);
        }
        HttpURLConnection connection = request("POST", "/mobile/MobileRequestHandlerServlet", cookie);
        post(connection, form);
        return connection;
    }

    @Test
    public void renderTypesWriteTheCanvasBuiltFromTheRequest() throws Exception {
        HttpURLConnection kml = render("POST", FORM + "&rendertype=kml", cookie);
        String document = new String(body(kml), StandardCharsets.UTF_8);
        assertEquals("application/vnd.google-earth.kml+xml", kml.getContentType());
        // The filename is Storms_ plus digits, dots, E and minus signs, so a value such as
        // Storms_1.5E12.kml matches; the header is also the failure message.
        assertTrue(kml.getHeaderField("Content-disposition"), kml.getHeaderField("Content-disposition").matches("attachment; filename=Storms_[0-9.E-]+\\.kml"));
        assertTrue(document, document.contains("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>Storms</name>"));
        assertTrue(document, document.contains("<Data name=\"ecoexpmodel\"><value>Storms.ecoexpml</value></Data>"));

        // No rendertype here, so this expects KMZ as the default, requested over GET.
        HttpURLConnection kmz = render("GET", FORM, cookie);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body(kmz)));
        // getNextEntry must run first; readAllBytes then reads only that entry's data.
        assertEquals("doc.kml", zip.getNextEntry().getName());
        assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("<name>Storms</name>"));
        assertEquals("application/vnd.google-earth.kmz", kmz.getContentType());

        HttpURLConnection rss = render("POST", FORM + "&rendertype=georss", cookie);
        assertTrue(new String(body(rss), StandardCharsets.UTF_8).contains("<rss"));

        HttpURLConnection png = render("POST", FORM + "&rendertype=raster", cookie);
        byte[] image = body(png);
        assertEquals("image/png", png.getContentType());
        // A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // are compared.
        assertEquals("PNG", new String(image, 1, 3, StandardCharsets.US_ASCII));

        HttpURLConnection object = render("POST", FORM + "&rendertype=kmlserverobject", cookie);
        // kmlserverobject answers with a Java-serialized Kml, so readObject needs the same Kml
        // class, with a matching serialVersionUID, on the test classpath.
        Kml served = (Kml) new ObjectInputStream(new ByteArrayInputStream(body(object))).readObject();
        assertEquals("Storms", served.getName());
    }

    @Test
    public void savedOutputStaysInTheUploadDirectory() throws Exception {
        File uploadDirectory = new File(System.getProperty("java.io.tmpdir"));
        File outside = new File(System.getProperty("user.home"));
        // Skipped when the home directory lies inside the temp directory, since a file there would
        // then be inside the upload directory.
        Assume.assumeFalse(outside.getCanonicalPath().startsWith(uploadDirectory.getCanonicalPath()));
        Path kept = Files.writeString(new File(outside, "kept-" + System.nanoTime() + ".txt").toPath(), "kept");
        try {
            // Asks to save over an existing file outside the upload directory; body makes the
            // request complete before the file is read back and expected unchanged.
            body(render("POST", FORM + "&saveoutput=true&outputdirectory=" + URLEncoder.encode(outside.getAbsolutePath(), StandardCharsets.UTF_8) + "&outputfilename=" + kept.getFileName(), cookie));
            assertEquals("kept", Files.readString(kept));
        } finally {
            // Deleted in finally so the home directory is left as found even when the assertion
            // fails.
            Files.delete(kept);
        }

        String name = "Storms-" + System.nanoTime() + ".kmz";
        // Without outputdirectory the output lands in the temp directory under the given name;
        // delete returns true only if that file exists, so it is both assertion and cleanup, and
        // nanoTime keeps names apart across runs.
        body(render("POST", FORM + "&saveoutput=true&outputfilename=" + name, cookie));
        assertTrue(new File(uploadDirectory, name).delete());
    }

    @Test
    public void nothingIsRenderedWithoutASignedInUser() throws Exception {
        final List<String> errors = new ArrayList<String>();
        // Collects the messages of SEVERE records only; flush and close have nothing to release.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                if (record.getLevel() == Level.SEVERE) {
                    errors.add(record.getMessage());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Logger.getLogger(MAGMARequestHandlerServlet.class.getName());
        logger.addHandler(handler);
        try {
            // A null cookie means no session, and the response body must be empty.
            assertEquals(0, body(render("POST", FORM + "&rendertype=kml", null)).length);
        } finally {
            // Removed in finally so the handler stops collecting records for later tests.
            logger.removeHandler(handler);
        }
        // Exactly one severe record is expected for the one refused request.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).startsWith("The user session has become invalid"));
    }
}
