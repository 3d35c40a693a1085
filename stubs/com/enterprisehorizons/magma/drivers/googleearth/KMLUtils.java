// Plain stand-in for the host engine's KMLUtils class.
package com.enterprisehorizons.magma.drivers.googleearth;

import com.enterprisehorizons.googleearth.Kml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class KMLUtils {

    private KMLUtils() {
    }

    /** Writes the KML document and flushes; the stream is left open. */
    public static void writeKML(OutputStream out, Kml kml) throws IOException {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>");
        xml.append("<name>").append(escape(kml.getName())).append("</name>");
        if (!kml.getData().isEmpty()) {
            xml.append("<ExtendedData>");
            for (Iterator<Map.Entry<String, String>> it = kml.getData().entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, String> entry = it.next();
                xml.append("<Data name=\"").append(escape(entry.getKey())).append("\"><value>");
                xml.append(escape(entry.getValue())).append("</value></Data>");
            }
            xml.append("</ExtendedData>");
        }
        xml.append("</Document></kml>\n");
        out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Writes a zip with a single "doc.kml" entry and flushes; the stream is left open. */
    public static void writeKMZ(OutputStream out, Kml kml) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("doc.kml"));
        writeKML(zip, kml);
        zip.closeEntry();
        zip.finish();
        out.flush();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
