// Stand-in for WorkManager's WorkContinuation of unique work: enqueues requests under one name with a policy.
package androidx.work.impl;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import java.util.List;

public final class WorkContinuationImpl {
    public final WorkManagerImpl workManager;
    public final String name;
    public final ExistingWorkPolicy policy;
    public final List<? extends OneTimeWorkRequest> requests;

    public WorkContinuationImpl(WorkManagerImpl workManager, String name, ExistingWorkPolicy policy, List<? extends OneTimeWorkRequest> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /**
     * Returns nothing here, unlike WorkManager's enqueue, which returns an Operation.
     */
    public void enqueue() {
        workManager.enqueueUnique(name, policy, requests);
    }
}
