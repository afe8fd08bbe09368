// Stand-in for a futures library's async function: turns a value into a future.
package I;

import com.google.common.util.concurrent.ListenableFuture;

public interface a_2 {
    ListenableFuture apply(Object value);
}
