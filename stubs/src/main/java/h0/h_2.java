// Stand-in for a futures library's completer: b(value) completes the future it was made for.
package h0;

public final class h_2 {
    private final k_2 future;

    public h_2(k_2 future) {
        this.future = future;
    }

    public boolean b(Object value) {
        return future.b.complete(value);
    }
}
