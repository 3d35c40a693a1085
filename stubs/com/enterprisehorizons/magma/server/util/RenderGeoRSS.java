// Plain stand-in for the host engine's RenderGeoRSS class.
package com.enterprisehorizons.magma.server.util;

import com.enterprisehorizons.magma.models.GeoCanvas;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds the RSS text by string concatenation, escaping the five XML special characters and
 * writing empty text for null names or values.
 */
public class RenderGeoRSS {
    private RenderGeoRSS() {
    }

    /** An RSS 2.0 feed: channel title = canvas name, one item per canvas property. */
    public static String render(GeoCanvas canvas) {
        String name = canvas == null ? null : canvas.getName();
        StringBuilder rss = new StringBuilder();
        rss.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        rss.append("<rss version=\"2.0\" xmlns:georss=\"http://www.georss.org/georss\"><channel>");
        rss.append("<title>").append(escape(name)).append("</title><link></link>");
        rss.append("<description>").append(escape(name)).append("</description>");
        if (canvas != null) {
            for (Iterator<Map.Entry<String, String>> it = canvas.getProperties().entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, String> entry = it.next();
                rss.append("<item><title>").append(escape(entry.getKey())).append("</title>");
                rss.append("<description>").append(escape(entry.getValue())).append("</description></item>");
            }
        }
        rss.append("</channel></rss>\n");
        return rss.toString();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
