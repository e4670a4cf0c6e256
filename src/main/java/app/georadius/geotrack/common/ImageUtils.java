/*
 * Turns a bitmap into JPEG bytes at quality 70, collecting the compressed output in memory and
 * returning it as one array.
 */
package app.georadius.geotrack.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality is on the 0–100 JPEG scale, where lower values give smaller output with more
        // loss.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }
}
