// Plain stand-in for the host engine's RSSFeedUtils class.
package com.enterprisehorizons.conversion.rss;

import java.io.IOException;
import java.io.Writer;

public class RSSFeedUtils {
    private RSSFeedUtils() {
    }

    public static void write(String feed, Writer writer) throws IOException {
        if (feed != null) {
            writer.write(feed);
        }
        writer.flush();
    }
}
