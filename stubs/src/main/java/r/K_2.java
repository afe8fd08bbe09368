// Stand-in for a camera pipeline's capture pipeline: 3A wait timeout g (ns), scheduler c and camera control d.
package r;

import java.util.concurrent.ScheduledExecutorService;

public final class K_2 {
    public final long g;
    public final ScheduledExecutorService c;
    public final m_2 d;

    public K_2(long g, ScheduledExecutorService c, m_2 d) {
        this.g = g;
        this.c = c;
        this.d = d;
    }
}
