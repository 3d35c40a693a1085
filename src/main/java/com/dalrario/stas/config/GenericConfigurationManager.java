package com.dalrario.stas.config;

import com.enterprisehorizons.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Settings by type: the settings of type "mobile" are read from mobile.properties on the class
 * path.
 */
public class GenericConfigurationManager {

    /**
     * Created when the class loads, and shared by all callers.
     */
    private static final GenericConfigurationManager INSTANCE = new GenericConfigurationManager();

    private final Map<String, Properties> settings = new HashMap<String, Properties>();

    public static GenericConfigurationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the type or the key is absent.
     */
    public synchronized String getProperty(String type, String key) {
        // The plain HashMap is shared, which is why getProperty is synchronized.
        Properties properties = settings.get(type);
        if (properties == null) {
            properties = new Properties();
            // The leading "/" resolves from the class path root. For example, type "mobile" reads
            // /mobile.properties.
            InputStream in = GenericConfigurationManager.class.getResourceAsStream("/" + type + ".properties");
            try {
                if (in != null) {
                    properties.load(in);
                    in.close();
                }
            } catch (Exception e) {
                Logger.error(e.getMessage(), GenericConfigurationManager.class);
            }
            // Cached even when the file is absent or fails to load, so each type is read at most
            // once.
            settings.put(type, properties);
        }
        return properties.getProperty(key);
    }
}
