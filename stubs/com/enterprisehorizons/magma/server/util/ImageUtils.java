// Plain stand-in for the host engine's ImageUtils class.
package com.enterprisehorizons.magma.server.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes the image to the response body as PNG.
 */
public class ImageUtils {
    private ImageUtils() {
    }

    public static void write(HttpServletResponse response, BufferedImage image) throws IOException {
        OutputStream out = response.getOutputStream();
        if (!ImageIO.write(image, "png", out)) {
            throw new IOException("No PNG image writer available");
        }
        out.flush();
    }
}
