// Stand-in for a futures library's safe future: a listenable future whose delegate b the completer completes.
package h0;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class k_2 implements T3.d_2 {
    public final Delegate b = new Delegate();

    @Override
    public void a(Runnable listener, Executor executor) {
        b.a(listener, executor);
    }

    public static final class Delegate extends CompletableFuture<Object> implements T3.d_2 {
        @Override
        public void a(Runnable listener, Executor executor) {
            whenComplete((value, error) -> executor.execute(listener));
        }
    }
}
