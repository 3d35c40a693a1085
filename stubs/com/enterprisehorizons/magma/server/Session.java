// Plain stand-in for the host engine's Session class.
package com.enterprisehorizons.magma.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance gets a random UUID guid; values and error messages sit in synchronized
 * collections.
 */
public class Session {
    private final String guid = UUID.randomUUID().toString();
    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());
    private final List<String> errors = Collections.synchronizedList(new ArrayList<String>());

    public String getGuid() {
        return guid;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void clearLog() {
        errors.clear();
    }

    public void logError(Throwable t, Class<?> source, Object detail) {
        String message = (source == null ? "" : source.getName() + ": ") + t;
        if (detail != null) {
            message = message + " [" + detail + "]";
        }
        errors.add(message);
    }
}
