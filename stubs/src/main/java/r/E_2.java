// Stand-in for a camera pipeline's AE precapture task: a.h triggers the precapture, b is the step it marks done.
package r;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class E_2 {
    public final Control a = new Control();
    public final Step b = new Step();

    public static final class Control {
        public final Metering h = new Metering();
    }

    public static final class Metering {
        /** Triggers AE precapture; with no camera device the trigger completes at once. */
        public void e(CallbackToFutureAdapter.Completer completer) {
            completer.set(null);
        }
    }

    public static final class Step {
        public boolean b;
    }
}
