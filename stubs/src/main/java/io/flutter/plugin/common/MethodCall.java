// Stand-in for Flutter's MethodCall: the method name and its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under the key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Reads only a Map in this stub; Flutter's argument also reads a JSONObject.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
