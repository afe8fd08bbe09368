// Stand-in for WorkManager's CoroutineWorker: its suspending doWork gives a Result.
package androidx.work;

import android.content.Context;

import kotlin.coroutines.Continuation;

public abstract class CoroutineWorker extends ListenableWorker {

    public CoroutineWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /** The compiled form of {@code suspend fun doWork(): Result}. */
    public abstract Object doWork(Continuation<? super Result> continuation);
}
