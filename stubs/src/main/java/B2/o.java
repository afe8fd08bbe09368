// Stand-in for WorkManager's WorkContinuation of unique work: enqueues requests under one name with a policy.
package B2;

import java.util.List;

public final class o {
    public final t_2 workManager;
    public final String name;
    public final A2.k_2 policy;
    public final List<? extends A2.y_2> requests;

    public o(t_2 workManager, String name, A2.k_2 policy, List<? extends A2.y_2> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    public void a() {
        workManager.enqueueUnique(name, policy, requests);
    }
}
