// Stand-in for a crash reporter's background job: call() runs it and gives a task completed with its result.
package s4;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

public final class l_2 implements Callable<Object> {
    private final Supplier<?> job;

    public l_2(Supplier<?> job) {
        this.job = job;
    }

    @Override
    public Object call() {
        return com.google.android.gms.tasks.Tasks.forResult(job.get());
    }
}
