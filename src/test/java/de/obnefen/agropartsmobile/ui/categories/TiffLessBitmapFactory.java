/*
 * Makes decodeByteArray return null for any data that starts with a TIFF header, as on a device,
 * and passes every other array to Robolectric's decoder.
 */
package de.obnefen.agropartsmobile.ui.categories;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Android's BitmapFactory reads no TIFF (Robolectric's reads whatever javax.imageio reads). */
@Implements(BitmapFactory.class)
public class TiffLessBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        // At most four bytes are read, and ISO-8859-1 maps each byte to one char; "II*\0" and
        // "MM\0*" are the little- and big-endian TIFF headers.
        String start = new String(data, offset, Math.min(4, length), StandardCharsets.ISO_8859_1);
        return start.equals("II*\0") || start.equals("MM\0*") ? null : ShadowBitmapFactory.decodeByteArray(data, offset, length, null);
    }
}
