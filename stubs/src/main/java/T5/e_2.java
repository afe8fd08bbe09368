// Stand-in for a camera library's availability observable: its current value, fetched on executor g_2.
package T5;

import java.util.concurrent.Executor;

public final class e_2 {
    public final Executor g_2;
    public volatile Object value;

    public e_2(Executor g_2, Object value) {
        this.g_2 = g_2;
        this.value = value;
    }
}
