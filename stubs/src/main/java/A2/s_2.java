// Stand-in for WorkManager's Result.Success with its output data.
package A2;

public final class s_2 extends t_2 {
    public final j_2 outputData;

    public s_2(j_2 outputData) {
        this.outputData = outputData;
    }

    @Override
    public String toString() {
        return "Success " + outputData;
    }
}
