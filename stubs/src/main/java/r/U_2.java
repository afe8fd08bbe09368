// Stand-in for a camera library's completions: kind 0 completes with the availability's value, kind 6 with null once CameraX deinit is done.
package r;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class U_2 implements Runnable {
    private final int kind;
    private final Object target;
    private final CallbackToFutureAdapter.Completer completer;

    public U_2(int kind, Object target, CallbackToFutureAdapter.Completer completer) {
        this.kind = kind;
        this.target = target;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(kind == 0 ? ((T5.e_2) target).value : null);
    }
}
