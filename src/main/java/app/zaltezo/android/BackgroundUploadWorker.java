/*
 * A WorkManager coroutine worker whose doWork is a two-state machine. A fresh call makes an
 * UploadWorkerContinuation, moves it to label 1 and hands it to UploadCoroutine. When the work
 * resumes, the same continuation comes back and its stored Result is returned. reportResult logs
 * the outcome of one upload.
 */
package app.zaltezo.android;

import android.content.Context;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import app.zaltezo.plugins.UploadCoroutine;
import app.zaltezo.plugins.UploadWorkerContinuation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;

/**
 * The background work that BackgroundUploadPlugin schedules: one PUT of a file, run by UploadCoroutine.
 */
public final class BackgroundUploadWorker extends CoroutineWorker {
    /**
     * The client is created on first use, and each worker instance gets its own.
     */
    public final Lazy<OkHttpClient> httpClient = LazyKt.lazy(OkHttpClient::new);

    public BackgroundUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * The compiled form of the suspending doWork: a first call starts UploadCoroutine, a resumption
     * (the label's sign bit set) hands back the Result it stored.
     */
    @Override
    public Object doWork(Continuation continuation) {
        UploadWorkerContinuation state;
        // A resumed call arrives with the sign bit set on the label. Subtracting Integer.MIN_VALUE
        // clears it, so 0x80000001 becomes 1.
        if (continuation instanceof UploadWorkerContinuation
                && (((UploadWorkerContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (UploadWorkerContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new UploadWorkerContinuation(this, continuation);
        }
        Object result = state.result;
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                state.label = 1;
                // The label is set to 1 before starting, so a later resumption takes case 1. The
                // call returns either the Result or the coroutine suspension marker.
                return new UploadCoroutine(this, null).invoke(null, state);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Success logs at info with the status. Failure logs a warning and drops the HTTP part when
     * statusCode is null, so a null code with "timeout" logs "upload t failed: timeout".
     */
    public static void reportResult(BackgroundUploadWorker worker, String taskId, boolean success, Integer statusCode, String error) {
        if (success) {
            Log.i("BgUpload", "upload " + taskId + " done: HTTP " + statusCode);
        } else {
            Log.w("BgUpload", "upload " + taskId + " failed" + (statusCode == null ? "" : ": HTTP " + statusCode) + ": " + error);
        }
    }
}
