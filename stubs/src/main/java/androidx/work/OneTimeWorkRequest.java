// Stand-in for WorkManager's OneTimeWorkRequest and its Builder: a work spec; the builder also takes tags.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.Set;

public final class OneTimeWorkRequest {
    public final WorkSpec spec;

    public OneTimeWorkRequest(WorkSpec spec) {
        this.spec = spec;
    }

    public static final class Builder {
        public final WorkSpec workSpec;
        public final Set<String> tags = new LinkedHashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workSpec = new WorkSpec(workerClass.getName());
        }

        public OneTimeWorkRequest build() {
            // Tags are not carried into the request, unlike WorkManager's, which keeps them.
            return new OneTimeWorkRequest(workSpec);
        }
    }
}
