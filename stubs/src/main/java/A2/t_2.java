// Stand-in for WorkManager's ListenableWorker.Result.
package A2;

public abstract class t_2 {
}
