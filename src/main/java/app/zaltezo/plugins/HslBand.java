/*
 * Immutable hue, sat and lum triple with value equality through Float.compare, so NaN matches NaN
 * and 0.0f differs from -0.0f.
 */
package app.zaltezo.plugins;

import util.HashCodes;

public final class HslBand {
    public final float hue;
    public final float sat;
    public final float lum;

    public HslBand(float hue, float sat, float lum) {
        this.hue = hue;
        this.sat = sat;
        this.lum = lum;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HslBand)) {
            return false;
        }
        HslBand hslBand = (HslBand) obj;
        return Float.compare(this.hue, hslBand.hue) == 0 && Float.compare(this.sat, hslBand.sat) == 0 && Float.compare(this.lum, hslBand.lum) == 0;
    }

    public int hashCode() {
        // hue seeds the hash, sat is folded in through HashCodes.combine, and lum is added last,
        // in the order equals checks them.
        return Float.hashCode(this.lum) + HashCodes.combine(this.sat, Float.hashCode(this.hue) * 31, 31);
    }

    public String toString() {
        return "HslBand(hue=" + this.hue + ", sat=" + this.sat + ", lum=" + this.lum + ")";
    }
}
