// Stand-in for Flutter's MethodCall: the method name and its arguments.
package J2;

import java.util.Map;

public final class e_2 {
    public final Object b;
    public final Object arguments;

    public e_2(String method, Object arguments) {
        this.b = method;
        this.arguments = arguments;
    }

    public Object g(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
