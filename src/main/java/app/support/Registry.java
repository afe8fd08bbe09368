/*
 * Builds immutable property maps keyed by class, and makes the state-error exception.
 */
package app.support;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Registry {
    private Registry() {
    }

    /** One property, keyed by the type it is registered under. */
    public static <T> Map<Class<?>, Object> property(Class<T> type, T value) {
        // type.cast throws ClassCastException for a value of another type; the resulting map
        // cannot be changed.
        return Collections.singletonMap(type, type.cast(value));
    }

    /** Freezes the properties into a field's description. */
    public static Map<Class<?>, Object> build(Map<Class<?>, Object> properties) {
        // Copies before wrapping, so later changes to properties do not show through.
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /**
     * Returns the exception without throwing it; callers throw it themselves. For example,
     * "closed" gives "Unexpected state: closed".
     */
    public static RuntimeException unexpected(Object state) {
        return new IllegalStateException("Unexpected state: " + state);
    }
}
