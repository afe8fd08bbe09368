/*
 * Holds the suspended state of `BackgroundUploadWorker.doWork` between resumptions.
 */
package app.zaltezo.plugins;

import app.zaltezo.android.BackgroundUploadWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BackgroundUploadWorker worker;

    public UploadWorkerContinuation(BackgroundUploadWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
