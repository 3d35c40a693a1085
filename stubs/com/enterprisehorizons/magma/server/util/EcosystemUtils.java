// Plain stand-in for the host engine's EcosystemUtils class.
package com.enterprisehorizons.magma.server.util;

import com.enterprisehorizons.googleearth.Kml;
import com.enterprisehorizons.magma.drivers.googleearth.KMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a Kml under uploadDir as KML or KMZ by render type, creating missing parent directories;
 * the guid argument is ignored.
 */
public class EcosystemUtils {
    private EcosystemUtils() {
    }

    /** The given file name, else model_artefact with .kml for the "kml" render type and .kmz otherwise. */
    public static String getOutputFileName(String model, String artefact, String guid, String renderType, String fileName) {
        if (fileName != null && fileName.trim().length() > 0) {
            return fileName;
        }
        return model + "_" + artefact + ("kml".equals(renderType) ? ".kml" : ".kmz");
    }

    public static void saveOutput(Kml kml, String model, String artefact, String guid, String renderType, String uploadDir, String fileName) throws IOException {
        File file = new File(uploadDir, getOutputFileName(model, artefact, guid, renderType, fileName));
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create directory " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if ("kml".equals(renderType)) {
                KMLUtils.writeKML(out, kml);
            } else {
                KMLUtils.writeKMZ(out, kml);
            }
        } finally {
            out.close();
        }
    }
}
