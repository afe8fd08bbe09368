// Stand-in for androidx's ExifInterface (an AAR, which Maven does not put on the compile class path): reads a photo's EXIF GPS position through android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public final class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream stream) throws IOException {
        this.exif = new android.media.ExifInterface(stream);
    }

    /** The GPS latitude and longitude in degrees, or null when the photo has none. */
    public double[] getLatLong() {
        float[] latLong = new float[2];
        if (!exif.getLatLong(latLong)) {
            return null;
        }
        return new double[]{latLong[0], latLong[1]};
    }
}
