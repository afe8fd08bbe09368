// Stand-in for a tasks library's task, here a completed one holding its result.
package J3;

public final class i_2 {
    public final Object result;

    public i_2(Object result) {
        this.result = result;
    }
}
