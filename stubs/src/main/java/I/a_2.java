// Stand-in for a futures library's async function: turns a value into a future.
package I;

public interface a_2 {
    T3.d_2 apply(Object value);
}
