/*
 * Immutable set of four vignette floats with value equality; FilterParams holds one and relies on
 * its equals and hashCode, so a change here alters FilterParams equality.
 */
package app.zaltezo.plugins;

import util.HashCodes;

public final class Vignette {
    public final float amount;
    public final float midpoint;
    public final float feather;
    public final float roundness;

    public Vignette(float amount, float midpoint, float feather, float roundness) {
        this.amount = amount;
        this.midpoint = midpoint;
        this.feather = feather;
        this.roundness = roundness;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vignette)) {
            return false;
        }
        Vignette vignette = (Vignette) obj;
        // Float.compare makes NaN equal NaN and 0.0f differ from -0.0f, so amount 0.0f against
        // -0.0f gives unequal vignettes.
        return Float.compare(this.amount, vignette.amount) == 0 && Float.compare(this.midpoint, vignette.midpoint) == 0 && Float.compare(this.feather, vignette.feather) == 0 && Float.compare(this.roundness, vignette.roundness) == 0;
    }

    public int hashCode() {
        // amount seeds the hash, midpoint and feather are folded in through HashCodes.combine, and
        // roundness is added last, matching the order equals checks.
        return Float.hashCode(this.roundness) + HashCodes.combine(this.feather, HashCodes.combine(this.midpoint, Float.hashCode(this.amount) * 31, 31), 31);
    }

    public String toString() {
        return "Vignette(amount=" + this.amount + ", midpoint=" + this.midpoint + ", feather=" + this.feather + ", roundness=" + this.roundness + ")";
    }
}
