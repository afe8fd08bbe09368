/*
 * An immutable value type for a rectangle given by origin and size in floats, with value-based
 * equality, hashing and a readable `toString`.
 */
package app.zaltezo.plugins;

import util.HashCodes;

public final class CropRect {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public CropRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final int hashCode() {
        // Starts from x's hash times 31, folds in y and then width through `HashCodes.combine`
        // with multiplier 31, and finally adds height's hash. Equal rectangles, as `equals`
        // defines them, get equal hashes.
        int hash = Float.hashCode(this.x) * 31;
        int withY = HashCodes.combine(this.y, hash, 31);
        int withWidth = HashCodes.combine(this.width, withY, 31);
        return Float.hashCode(this.height) + withWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CropRect)) {
            return false;
        }
        CropRect cropRect = (CropRect) obj;
        // `Float.compare` treats NaN as equal to NaN and 0.0 as different from -0.0, unlike `==`.
        return Float.compare(this.x, cropRect.x) == 0 && Float.compare(this.y, cropRect.y) == 0 && Float.compare(this.width, cropRect.width) == 0 && Float.compare(this.height, cropRect.height) == 0;
    }

    @Override
    public final String toString() {
        return "CropRect(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
