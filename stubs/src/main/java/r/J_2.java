// Stand-in for a camera pipeline's still-capture callback (kind 0): completes its completer when the capture completes.
package r;

public final class J_2 {
    private final h0.h_2 completer;

    public J_2(int kind, h0.h_2 completer) {
        this.completer = completer;
    }

    public void onCaptureCompleted() {
        completer.b(null);
    }
}
