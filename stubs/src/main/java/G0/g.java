// Stand-in for the ExifInterface wrapper: reads a photo's EXIF GPS position through android.media.ExifInterface.
package G0;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class g {
    private final ExifInterface exif;

    public g(InputStream stream) throws IOException {
        this.exif = new ExifInterface(stream);
    }

    /** The GPS latitude and longitude in degrees, or null when the photo has none. */
    public double[] h() {
        float[] latLong = new float[2];
        if (!exif.getLatLong(latLong)) {
            return null;
        }
        return new double[]{latLong[0], latLong[1]};
    }
}
