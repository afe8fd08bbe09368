// Stand-in for a camera library's camera: release() closes it on its executor and gives the future of that.
package E;

import java.util.concurrent.Executor;

public final class L_2 {
    private final Executor executor;

    public L_2(Executor executor) {
        this.executor = executor;
    }

    public T3.d_2 release() {
        return C3.a8.a(completer -> {
            executor.execute(() -> completer.b(null));
            return "Release[" + this + "]";
        });
    }
}
