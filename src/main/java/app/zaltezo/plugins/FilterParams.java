/*
 * Immutable value bundling ten float adjustments, an optional CropRect, a rotation, two flip
 * flags, an hsl list, a Vignette and an optional Mask. equals, hashCode and toString all walk the
 * fields in declaration order, so equal instances hash alike. cropRect and mask may be null
 * throughout, but equals and hashCode call methods on hsl and vignette directly, so both must be
 * non-null.
 */
package app.zaltezo.plugins;

import util.HashCodes;

import java.util.List;
import java.util.Objects;

public final class FilterParams {
    public final float exposure;
    public final float contrast;
    public final float highlights;
    public final float shadows;
    public final float whites;
    public final float blacks;
    public final float temperature;
    public final float tint;
    public final float saturation;
    public final float vibrance;
    public final CropRect cropRect;
    public final float rotation;
    public final boolean flipH;
    public final boolean flipV;
    public final Object hsl;
    public final Vignette vignette;
    public final Mask mask;

    /**
     * Stores each argument as given, with no range or null checks; hsl keeps the caller's list
     * reference, so later edits to that list change this object's equality and hash.
     */
    public FilterParams(float exposure, float contrast, float highlights, float shadows, float whites, float blacks, float temperature, float tint, float saturation, float vibrance, CropRect cropRect, float rotation, boolean flipH, boolean flipV, List hsl, Vignette vignette, Mask mask) {
        this.exposure = exposure;
        this.contrast = contrast;
        this.highlights = highlights;
        this.shadows = shadows;
        this.whites = whites;
        this.blacks = blacks;
        this.temperature = temperature;
        this.tint = tint;
        this.saturation = saturation;
        this.vibrance = vibrance;
        this.cropRect = cropRect;
        this.rotation = rotation;
        this.flipH = flipH;
        this.flipV = flipV;
        this.hsl = hsl;
        this.vignette = vignette;
        this.mask = mask;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FilterParams) {
            FilterParams filterParams = (FilterParams) obj;
            // Float.compare instead of == makes NaN equal NaN and 0.0f differ from -0.0f, so
            // exposure 0.0f against -0.0f gives unequal params; Objects.equals lets cropRect and
            // mask be null on either side.
            return Float.compare(this.exposure, filterParams.exposure) == 0 && Float.compare(this.contrast, filterParams.contrast) == 0 && Float.compare(this.highlights, filterParams.highlights) == 0 && Float.compare(this.shadows, filterParams.shadows) == 0 && Float.compare(this.whites, filterParams.whites) == 0 && Float.compare(this.blacks, filterParams.blacks) == 0 && Float.compare(this.temperature, filterParams.temperature) == 0 && Float.compare(this.tint, filterParams.tint) == 0 && Float.compare(this.saturation, filterParams.saturation) == 0 && Float.compare(this.vibrance, filterParams.vibrance) == 0 && Objects.equals(this.cropRect, filterParams.cropRect) && Float.compare(this.rotation, filterParams.rotation) == 0 && this.flipH == filterParams.flipH && this.flipV == filterParams.flipV && this.hsl.equals(filterParams.hsl) && this.vignette.equals(filterParams.vignette) && Objects.equals(this.mask, filterParams.mask);
        }
        return false;
    }

    public int hashCode() {
        // exposure seeds the hash through Float.hashCode, which agrees with Float.compare; the
        // remaining floats are folded in through HashCodes.combine with multiplier 31, in the same
        // order equals checks them.
        int hashCode = Float.hashCode(this.exposure) * 31;
        hashCode = HashCodes.combine(this.contrast, hashCode, 31);
        hashCode = HashCodes.combine(this.highlights, hashCode, 31);
        hashCode = HashCodes.combine(this.shadows, hashCode, 31);
        hashCode = HashCodes.combine(this.whites, hashCode, 31);
        hashCode = HashCodes.combine(this.blacks, hashCode, 31);
        hashCode = HashCodes.combine(this.temperature, hashCode, 31);
        hashCode = HashCodes.combine(this.tint, hashCode, 31);
        hashCode = HashCodes.combine(this.saturation, hashCode, 31);
        hashCode = HashCodes.combine(this.vibrance, hashCode, 31);
        CropRect cropRect = this.cropRect;
        // A null cropRect adds 0, matching Objects.equals treating two nulls as equal.
        int hashCode2 = (hashCode + (cropRect == null ? 0 : cropRect.hashCode())) * 31;
        Mask mask = this.mask;
        // The same pattern unrolled by hand: rotation, flipH, flipV, hsl and vignette each add to
        // the running value multiplied by 31, and a null mask adds 0 last.
        return (mask == null ? 0 : mask.hashCode()) + ((this.vignette.hashCode() + ((this.hsl.hashCode() + ((Boolean.hashCode(this.flipV) + ((Boolean.hashCode(this.flipH) + HashCodes.combine(this.rotation, hashCode2, 31)) * 31)) * 31)) * 31)) * 31);
    }

    /**
     * Data-class style text listing every field in declaration order; nested values use their own
     * toString, and a null cropRect or mask prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("FilterParams(exposure=");
        sb.append(this.exposure);
        sb.append(", contrast=");
        sb.append(this.contrast);
        sb.append(", highlights=");
        sb.append(this.highlights);
        sb.append(", shadows=");
        sb.append(this.shadows);
        sb.append(", whites=");
        sb.append(this.whites);
        sb.append(", blacks=");
        sb.append(this.blacks);
        sb.append(", temperature=");
        sb.append(this.temperature);
        sb.append(", tint=");
        sb.append(this.tint);
        sb.append(", saturation=");
        sb.append(this.saturation);
        sb.append(", vibrance=");
        sb.append(this.vibrance);
        sb.append(", cropRect=");
        sb.append(this.cropRect);
        sb.append(", rotation=");
        sb.append(this.rotation);
        sb.append(", flipH=");
        sb.append(this.flipH);
        sb.append(", flipV=");
        sb.append(this.flipV);
        sb.append(", hsl=");
        sb.append(this.hsl);
        sb.append(", vignette=");
        sb.append(this.vignette);
        sb.append(", mask=");
        sb.append(this.mask);
        sb.append(")");
        return sb.toString();
    }
}
