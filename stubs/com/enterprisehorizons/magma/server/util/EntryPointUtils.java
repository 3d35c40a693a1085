// Plain stand-in for the host engine's EntryPointUtils class.
package com.enterprisehorizons.magma.server.util;

import com.enterprisehorizons.magma.entrypoint.ICallableDelegate;
import com.enterprisehorizons.magma.models.GeoCanvas;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class EntryPointUtils {
    private EntryPointUtils() {
    }

    public static ICallableDelegate getEntryPointDelegate(String name) throws Exception {
        Class<?> delegateClass = Class.forName(EntryPointConfigUtils.getClassName(name));
        return (ICallableDelegate) delegateClass.getDeclaredConstructor().newInstance();
    }

    /**
     * The single delegate: turns the request parameters into a GeoCanvas named after the
     * "artefactname" parameter, its properties sorted by name.
     */
    public static class CanvasDelegate implements ICallableDelegate {
        public Object call(Map parameters) throws Exception {
            Map<String, String> properties = new TreeMap<String, String>();
            if (parameters != null) {
                for (Iterator<?> it = parameters.entrySet().iterator(); it.hasNext();) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                    properties.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            String name = properties.get("artefactname");
            return new GeoCanvas(name == null ? "canvas" : name, properties);
        }
    }
}
