/*
 * Loads a bitmap thumbnail for a content Uri, bounded by a Size.
 */
package app.zaltezo.plugins;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import java.io.IOException;

/** Thumbnail loading through the content resolver (API 29 and up). */
public final class ThumbnailLoader {
    private ThumbnailLoader() {
    }

    public static Bitmap loadThumbnail(ContentResolver resolver, Uri uri, Size size) throws IOException {
        // No cancellation signal is passed. ContentResolver.loadThumbnail throws IOException when
        // it cannot load one.
        return resolver.loadThumbnail(uri, size, null);
    }
}
