/*
 * Key/value pairs held in one shared array: key at 2i, value at 2i+1.
 */
package app.support;

/** Map entries kept in one array, key and value alternating. */
public final class FlatMapStorage {
    /**
     * Kept as given, not copied; slots past 2 × size are ignored.
     */
    public final Object[] keysAndValues;
    /** The number of entries, half the used slots. */
    public final int size;

    public FlatMapStorage(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }
}
