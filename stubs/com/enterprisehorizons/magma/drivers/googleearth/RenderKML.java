// Plain stand-in for the host engine's RenderKML class.
package com.enterprisehorizons.magma.drivers.googleearth;

import com.enterprisehorizons.googleearth.Kml;
import com.enterprisehorizons.magma.models.GeoCanvas;

public class RenderKML {
    private RenderKML() {
    }

    /** Builds a Kml from the canvas; saving is left to EcosystemUtils.saveOutput, so the last three arguments are unused. */
    public static Kml render(GeoCanvas canvas, boolean saveOutput, String uploadDir, String fileName) {
        Kml kml = new Kml();
        if (canvas != null) {
            kml.setName(canvas.getName());
            kml.getData().putAll(canvas.getProperties());
        }
        return kml;
    }
}
