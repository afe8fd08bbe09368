// Stand-in for a tasks library's factory of completed tasks.
package C3;

public final class D5_2 {
    public static J3.i_2 e(Object value) {
        return new J3.i_2(value);
    }
}
