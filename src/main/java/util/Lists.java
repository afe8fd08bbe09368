/*
 * Holds the shared immutable empty list.
 */
package util;

import java.util.Collections;
import java.util.List;

public final class Lists {
    /** The shared immutable empty list. */
    public static final List EMPTY = Collections.emptyList();

    private Lists() {
    }
}
