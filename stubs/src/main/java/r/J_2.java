// Stand-in for a camera pipeline's still-capture callback (kind 0): completes its completer when the capture completes.
package r;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class J_2 {
    private final CallbackToFutureAdapter.Completer completer;

    public J_2(int kind, CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    public void onCaptureCompleted() {
        completer.set(null);
    }
}
