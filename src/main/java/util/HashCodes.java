/*
 * A hashing step for float fields.
 */
package util;

public final class HashCodes {
    private HashCodes() {
    }

    /** Adds the float's hash to hash and multiplies the sum, one step of a field-by-field hash. */
    public static int combine(float value, int hash, int multiplier) {
        // int arithmetic wraps on overflow. 0.0f and −0.0f hash differently, so they give
        // different results. For example, combine(0f, 7, 31) is 217.
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
