// Plain stand-in for the host engine's RenderKML class.
package com.enterprisehorizons.magma.drivers.googleearth;

import com.enterprisehorizons.googleearth.Kml;
import com.enterprisehorizons.magma.models.GeoCanvas;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RenderKML {
    private RenderKML() {
    }

    /** Builds a Kml from the canvas (properties sorted by name); saving is left to EcosystemUtils.saveOutput, so the last three arguments are unused. */
    public static Kml render(GeoCanvas canvas, boolean saveOutput, String uploadDir, String fileName) {
        Kml kml = new Kml();
        if (canvas != null) {
            kml.setName(canvas.getName());
            if (canvas.getProperties() != null) {
                Map<String, String> sorted = new TreeMap<String, String>();
                for (Iterator<Map.Entry<String, String>> it = canvas.getProperties().entrySet().iterator(); it.hasNext();) {
                    Map.Entry<String, String> entry = it.next();
                    if (entry.getKey() != null) {
                        sorted.put(entry.getKey(), entry.getValue());
                    }
                }
                kml.getData().putAll(sorted);
            }
        }
        return kml;
    }
}
