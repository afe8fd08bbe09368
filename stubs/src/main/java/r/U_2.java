// Stand-in for a camera library's completions: kind 0 completes with the availability's value, kind 6 with null once CameraX deinit is done.
package r;

public final class U_2 implements Runnable {
    private final int kind;
    private final Object target;
    private final h0.h_2 completer;

    public U_2(int kind, Object target, h0.h_2 completer) {
        this.kind = kind;
        this.target = target;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.b(kind == 0 ? ((T5.e_2) target).value : null);
    }
}
