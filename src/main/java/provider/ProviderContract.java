/*
 * The single Uri through which images and videos are read together.
 */
package provider;

import android.net.Uri;
import android.provider.MediaStore;

/** The MediaStore collection the media provider is read through. */
public final class ProviderContract {
    /** The external files collection, images and videos together. */
    public static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    private ProviderContract() {
    }
}
