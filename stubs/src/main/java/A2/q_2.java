// Stand-in for WorkManager's Result.Failure.
package A2;

public final class q_2 extends t_2 {
    @Override
    public String toString() {
        return "Failure";
    }
}
