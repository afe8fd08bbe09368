/*
 * A Runnable that completes one channel call with a fixed value, possibly null.
 */
package app.zaltezo.plugins;

import io.flutter.plugin.common.MethodChannel;

/** Replies success with a value to a pending channel call; posted to the main thread. */
public final class ValueReply implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Object value;

    public ValueReply(int kind, MethodChannel.Result result, Object value) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        result.success(value);
    }
}
