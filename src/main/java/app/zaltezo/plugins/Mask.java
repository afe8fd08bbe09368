/*
 * Immutable local adjustment made of a MaskType, a start point, an end point, a radius and four
 * adjustment amounts: exposure, contrast, saturation and temperature. FilterParams holds at most
 * one, possibly null, and compares it with Objects.equals. equals, hashCode and toString walk the
 * fields in declaration order.
 */
package app.zaltezo.plugins;

import util.HashCodes;

public final class Mask {
    public final MaskType type;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float radius;
    public final float exposure;
    public final float contrast;
    public final float saturation;
    public final float temperature;

    /**
     * Stores values as given with no validation; a null type still works in equals, but hashCode
     * calls type.hashCode and needs it non-null.
     */
    public Mask(MaskType type, float startX, float startY, float endX, float endY, float radius, float exposure, float contrast, float saturation, float temperature) {
        this.type = type;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.radius = radius;
        this.exposure = exposure;
        this.contrast = contrast;
        this.saturation = saturation;
        this.temperature = temperature;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mask)) {
            return false;
        }
        Mask mask = (Mask) obj;
        // type is compared with == because enum constants are single instances; floats go through
        // Float.compare, so NaN equals NaN and radius 0.0f differs from -0.0f.
        return this.type == mask.type && Float.compare(this.startX, mask.startX) == 0 && Float.compare(this.startY, mask.startY) == 0 && Float.compare(this.endX, mask.endX) == 0 && Float.compare(this.endY, mask.endY) == 0 && Float.compare(this.radius, mask.radius) == 0 && Float.compare(this.exposure, mask.exposure) == 0 && Float.compare(this.contrast, mask.contrast) == 0 && Float.compare(this.saturation, mask.saturation) == 0 && Float.compare(this.temperature, mask.temperature) == 0;
    }

    public int hashCode() {
        // Read the nesting inside-out: type seeds the hash, startX through saturation are folded
        // in through HashCodes.combine, and temperature is added last. Enum hashCode is
        // identity-based, so the hash of a Mask can change between process runs and should not be
        // stored.
        return Float.hashCode(this.temperature) + HashCodes.combine(this.saturation, HashCodes.combine(this.contrast, HashCodes.combine(this.exposure, HashCodes.combine(this.radius, HashCodes.combine(this.endY, HashCodes.combine(this.endX, HashCodes.combine(this.startY, HashCodes.combine(this.startX, this.type.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Mask(type=");
        sb.append(this.type);
        sb.append(", startX=");
        sb.append(this.startX);
        sb.append(", startY=");
        sb.append(this.startY);
        sb.append(", endX=");
        sb.append(this.endX);
        sb.append(", endY=");
        sb.append(this.endY);
        sb.append(", radius=");
        sb.append(this.radius);
        sb.append(", exposure=");
        sb.append(this.exposure);
        sb.append(", contrast=");
        sb.append(this.contrast);
        sb.append(", saturation=");
        sb.append(this.saturation);
        sb.append(", temperature=");
        sb.append(this.temperature);
        sb.append(")");
        return sb.toString();
    }
}
