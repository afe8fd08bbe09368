// Stand-in for WorkManager's ListenableWorker: made from (Context, WorkerParameters), it gives its input data and a Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final WorkerParameters workerParams;

    public ListenableWorker(Context context, WorkerParameters workerParams) {
        // The context is dropped in this stub; WorkManager's keeps it for getApplicationContext.
        this.workerParams = workerParams;
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    public abstract static class Result {

        public static final class Success extends Result {
            public final Data outputData;

            public Success(Data outputData) {
                this.outputData = outputData;
            }

            @Override
            public String toString() {
                return "Success " + outputData;
            }
        }

        public static final class Failure extends Result {
            @Override
            public String toString() {
                return "Failure";
            }
        }
    }
}
