// Stand-in for Flutter's method-call result, one object with MethodChannel.Result.
package c6;

import io.flutter.plugin.common.MethodChannel;

public interface p_2 extends MethodChannel.Result {
    void a();

    void b(Object result);

    void c(String code, String message, Object details);

    @Override
    default void success(Object result) {
        b(result);
    }

    @Override
    default void error(String code, String message, Object details) {
        c(code, message, details);
    }

    @Override
    default void notImplemented() {
        a();
    }
}
