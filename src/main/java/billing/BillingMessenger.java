/*
 * Wraps a Flutter BinaryMessenger and exposes CODEC, a Kotlin lazy value that resolves to
 * StandardMessageCodec.INSTANCE when it is first accessed.
 */
package billing;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

public final class BillingMessenger {
    public static final kotlin.Lazy<Object> CODEC;
    public final BinaryMessenger messenger;

    static {
        CODEC = kotlin.LazyKt.lazy(() -> StandardMessageCodec.INSTANCE);
    }

    public BillingMessenger(BinaryMessenger binaryMessenger) {
        this.messenger = binaryMessenger;
    }
}
