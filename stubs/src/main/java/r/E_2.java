// Stand-in for a camera pipeline's AE precapture task: a.h triggers the precapture, b is the step it marks done.
package r;

public final class E_2 {
    public final Control a = new Control();
    public final Step b = new Step();

    public static final class Control {
        public final Metering h = new Metering();
    }

    public static final class Metering {
        /** Triggers AE precapture; with no camera device the trigger completes at once. */
        public void e(h0.h_2 completer) {
            completer.b(null);
        }
    }

    public static final class Step {
        public boolean b;
    }
}
