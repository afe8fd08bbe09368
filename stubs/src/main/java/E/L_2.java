// Stand-in for a camera library's camera: release() closes it on its executor and gives the future of that.
package E;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class L_2 {
    private final Executor executor;

    public L_2(Executor executor) {
        this.executor = executor;
    }

    public ListenableFuture release() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> completer.set(null));
            return "Release[" + this + "]";
        });
    }
}
