// Stand-in for WorkManager's WorkSpec: the worker class, its input data and constraints.
package androidx.work.impl.model;

import androidx.work.Constraints;
import androidx.work.Data;

public final class WorkSpec {
    public final String workerClassName;
    public Data input = Data.EMPTY;
    /**
     * Starts null, unlike WorkManager's Constraints.NONE.
     */
    public Constraints constraints;

    public WorkSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
