// Plain stand-in for the host engine's GeoCanvas class.
package com.enterprisehorizons.magma.models;

import java.util.Map;

/**
 * Keeps the given name and map uncopied.
 */
public class GeoCanvas {
    private final String name;
    private final Map<String, String> properties;

    public GeoCanvas(String name, Map<String, String> properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
