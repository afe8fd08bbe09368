/*
 * Presents the pairs in a FlatMapStorage as a read-only list of map entries, building each entry
 * on demand from two adjacent array slots.
 */
package app.support;

import java.util.AbstractMap;
import java.util.Objects;

public final class FlatMapEntryList extends AbstractEntryList {
    public final FlatMapStorage source;

    public FlatMapEntryList(FlatMapStorage storage) {
        source = storage;
    }

    @Override
    public final Object get(int index) {
        // The bound is source.size, the number of pairs, so with three pairs index 2 is valid and
        // reads slots 4 and 5.
        IndexChecks.checkElementIndex(index, this.source.size);
        // Keys and values are stored alternately in one array.
        Object k2 = this.source.keysAndValues[index + index];
        Objects.requireNonNull(k2);
        Object v2 = this.source.keysAndValues[(index * 2) + 1];
        Objects.requireNonNull(v2);
        return new AbstractMap.SimpleImmutableEntry<>(k2, v2);
    }

    @Override
    public final int size() {
        return this.source.size;
    }
}
