// Stand-in for WorkManager's WorkerParameters: what a worker is made with, here its input data.
package androidx.work;

public final class WorkerParameters {
    private final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
