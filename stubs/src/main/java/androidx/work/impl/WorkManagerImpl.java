// Stand-in for WorkManager: keeps unique work by name and runs its workers off the main thread once their constraints hold,
// at enqueue or when the default network becomes available.
package androidx.work.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.work.CoroutineWorker;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class WorkManagerImpl {
    private static final String TAG = "WorkManager";
    private static WorkManagerImpl instance;

    public final Context context;
    /** Runs the workers one at a time, off the main thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "work-manager");
        thread.setDaemon(true);
        return thread;
    });
    /** Work waiting for its constraints, by unique name in enqueue order. */
    private final Map<String, List<OneTimeWorkRequest>> pending = new LinkedHashMap<>();

    private WorkManagerImpl(Context context) {
        this.context = context;
        context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                startReady();
            }
        });
    }

    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance is made whenever the application context changes, where WorkManager keeps
        // one instance for the process.
        if (instance == null || instance.context != app) {
            instance = new WorkManagerImpl(app);
        }
        return instance;
    }

    /** REPLACE drops the pending work of that name; then every pending request whose constraints hold starts. */
    synchronized void enqueueUnique(String name, ExistingWorkPolicy policy, List<? extends OneTimeWorkRequest> requests) {
        if (policy == ExistingWorkPolicy.REPLACE) {
            // REPLACE here drops only work still waiting; a worker already handed to the executor
            // keeps running, whereas WorkManager also cancels the running work of that name.
            pending.remove(name);
        }
        pending.computeIfAbsent(name, key -> new ArrayList<>()).addAll(requests);
        startReady();
    }

    /** Starts, in enqueue order, every pending request whose constraints hold. */
    private synchronized void startReady() {
        for (Iterator<List<OneTimeWorkRequest>> it = pending.values().iterator(); it.hasNext(); ) {
            List<OneTimeWorkRequest> work = it.next();
            work.removeIf(request -> {
                if (!constraintsHold(request.spec)) {
                    return false;
                }
                executor.execute(() -> run(request.spec));
                return true;
            });
            if (work.isEmpty()) {
                it.remove();
            }
        }
    }

    private boolean constraintsHold(WorkSpec spec) {
        // Only the CONNECTED network type is checked here; WorkManager enforces every constraint
        // of the request.
        if (spec.constraints == null || spec.constraints.requiredNetworkType != NetworkType.CONNECTED) {
            return true;
        }
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Makes the worker by its (Context, WorkerParameters) constructor and runs doWork to its Result. */
    private void run(WorkSpec spec) {
        try {
            CoroutineWorker worker = Class.forName(spec.workerClassName).asSubclass(CoroutineWorker.class)
                    .getConstructor(Context.class, WorkerParameters.class).newInstance(context, new WorkerParameters(spec.input));
            Object result = worker.doWork(new Continuation<Object>() {
                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                    Log.i(TAG, spec.workerClassName + " finished: " + result);
                }
            });
            // The Result is only logged here; WorkManager also records it and keeps its output
            // data.
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                Log.i(TAG, spec.workerClassName + " finished: " + result);
            }
        } catch (Exception e) {
            Log.e(TAG, spec.workerClassName + " failed", e);
        }
    }
}
