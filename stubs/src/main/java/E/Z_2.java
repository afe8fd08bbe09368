// Stand-in for a camera pipeline's still-capture submitter; with no camera device the capture completes at once.
package E;

public final class Z_2 {
    public void b(r.J_2 callback) {
        callback.onCaptureCompleted();
    }
}
