// Stand-in for WorkManager's CoroutineWorker: made from (Context, WorkerParameters), its suspending doWork gives a Result.
package androidx.work;

import android.content.Context;

import kotlin.coroutines.Continuation;

public abstract class CoroutineWorker {
    public final WorkerParameters b;

    public CoroutineWorker(Context context, WorkerParameters b) {
        this.b = b;
    }

    /** The compiled form of {@code suspend fun doWork(): Result}. */
    public abstract Object doWork(Continuation<? super A2.t_2> continuation);
}
