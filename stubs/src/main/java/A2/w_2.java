// Stand-in for WorkManager's NetworkType.
package A2;

public enum w_2 {
    CONNECTED
}
