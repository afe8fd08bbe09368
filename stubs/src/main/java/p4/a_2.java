// Stand-in for a crash reporter's native component; b holds the one that becomes available later.
package p4;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
