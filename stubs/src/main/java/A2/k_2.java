// Stand-in for WorkManager's ExistingWorkPolicy.
package A2;

public enum k_2 {
    REPLACE
}
