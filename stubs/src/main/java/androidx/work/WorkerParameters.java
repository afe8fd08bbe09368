// Stand-in for WorkManager's WorkerParameters: what a worker is made with, here its input data.
package androidx.work;

public final class WorkerParameters {
    public final A2.j_2 b;

    public WorkerParameters(A2.j_2 b) {
        this.b = b;
    }
}
