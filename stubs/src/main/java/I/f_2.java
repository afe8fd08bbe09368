// Stand-in for a futures library's timeout resolver (kind 1): completes with the future's value, or with null once millis pass.
package I;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class f_2 implements h0.i_2 {
    private final h0.k_2 future;
    private final ScheduledExecutorService scheduler;
    private final long millis;

    public f_2(h0.k_2 future, ScheduledExecutorService scheduler, long millis, int kind) {
        this.future = future;
        this.scheduler = scheduler;
        this.millis = millis;
    }

    @Override
    public Object m(h0.h_2 completer) {
        ScheduledFuture<?> timeout = scheduler.schedule(() -> completer.b(null), millis, TimeUnit.MILLISECONDS);
        future.a(() -> {
            timeout.cancel(false);
            completer.b(future.b.getNow(null));
        }, C3.v5_2.a());
        return "TimeoutFuture[" + millis + " ms]";
    }
}
