/*
 * Pairs a full-size Bitmap with a preview Bitmap as one immutable value, compared and hashed field
 * by field, full first.
 */
package app.zaltezo.plugins;

import android.graphics.Bitmap;

import java.util.Objects;

public final class LoadedImage {
    public final Bitmap full;
    public final Bitmap preview;

    public LoadedImage(Bitmap bitmap, Bitmap bitmap2) {
        this.full = bitmap;
        this.preview = bitmap2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedImage)) {
            return false;
        }
        LoadedImage loadedImage = (LoadedImage) obj;
        // Objects.equals accepts null bitmaps on either side, but hashCode calls hashCode on both,
        // so hashing needs both non-null.
        return Objects.equals(this.full, loadedImage.full) && Objects.equals(this.preview, loadedImage.preview);
    }

    public int hashCode() {
        return this.preview.hashCode() + (this.full.hashCode() * 31);
    }

    /**
     * Prints both bitmaps through their own toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LoadedImage(full=");
        sb.append(this.full);
        sb.append(", preview=");
        sb.append(this.preview);
        sb.append(")");
        return sb.toString();
    }
}
