// Stand-in for a futures library's timeout resolver (kind 1): completes with the future's value, or with null once millis pass.
package I;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class f_2 implements CallbackToFutureAdapter.Resolver {
    private final ListenableFuture future;
    private final ScheduledExecutorService scheduler;
    private final long millis;

    public f_2(ListenableFuture future, ScheduledExecutorService scheduler, long millis, int kind) {
        this.future = future;
        this.scheduler = scheduler;
        this.millis = millis;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ScheduledFuture<?> timeout = scheduler.schedule(() -> completer.set(null), millis, TimeUnit.MILLISECONDS);
        future.addListener(() -> {
            timeout.cancel(false);
            try {
                completer.set(future.get());
            } catch (InterruptedException | ExecutionException e) {
                completer.setException(e);
            }
        }, C3.v5_2.a());
        return "TimeoutFuture[" + millis + " ms]";
    }
}
