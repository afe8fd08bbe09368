// Stand-in for a camera pipeline's camera control: its executor c and the capture result listeners it holds.
package r;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class m_2 {
    public final H.m_2 c;
    public final Set<N_2> listeners = ConcurrentHashMap.newKeySet();

    public m_2(H.m_2 c) {
        this.c = c;
    }

    public void s(N_2 listener) {
        listeners.add(listener);
    }
}
