// Plain stand-in for the host engine's Kml class.
package com.enterprisehorizons.googleearth;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Kml implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private final LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();

    public Kml() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The live, ordered name/value data of the document. */
    public LinkedHashMap<String, String> getData() {
        return data;
    }
}
