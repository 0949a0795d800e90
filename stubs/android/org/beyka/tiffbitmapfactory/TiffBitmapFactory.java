// Stand-in for the TIFF decoding library (not served by any registry): decodes a TIFF file with the JDK's
// javax.imageio TIFF reader into an android.graphics.Bitmap.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class TiffBitmapFactory {

    public static final class Options {
        public boolean inJustDecodeBounds;
        public int outDirectoryCount;
    }

    private TiffBitmapFactory() {
    }

    /** Returns the first image of the file and counts the file's images into outDirectoryCount. */
    public static Bitmap decodeFile(File file, Options options) {
        try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
            reader.setInput(input);
            options.outDirectoryCount = reader.getNumImages(true);
            BufferedImage image = reader.read(0);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a readable TIFF file: " + file, e);
        }
    }
}
