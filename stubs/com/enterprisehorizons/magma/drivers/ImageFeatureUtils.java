// Plain stand-in for the host engine's ImageFeatureUtils class.
package com.enterprisehorizons.magma.drivers;

import com.enterprisehorizons.magma.models.GeoCanvas;

import java.awt.image.BufferedImage;
import java.util.Arrays;

public class ImageFeatureUtils {
    private static final int SIZE = 256;
    private static final int FILL_ARGB = 0x803366CC;

    private ImageFeatureUtils() {
    }

    /** A plain, uniformly filled 256x256 ARGB image (no text or drawing, so no fonts or display are needed). */
    public static BufferedImage getImageOverlayFeature(GeoCanvas canvas) {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        int[] pixels = new int[SIZE * SIZE];
        Arrays.fill(pixels, FILL_ARGB);
        image.setRGB(0, 0, SIZE, SIZE, pixels, 0, SIZE);
        return image;
    }
}
