// Stand-in for WorkManager's WorkSpec: the worker class, its input data and constraints.
package J2;

public final class o {
    public final String workerClassName;
    public A2.j_2 e = A2.j_2.c;
    public A2.e_2 j;

    public o(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
