/*
 * Bounds checks that throw IndexOutOfBoundsException with the index and size.
 */
package app.support;

public final class IndexChecks {
    private IndexChecks() {
    }

    /**
     * Accepts 0 to size−1 only, so size 0 rejects every index. For example, index 2 with size 2
     * throws "index 2 out of size 2".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of size " + size);
        }
    }
}
