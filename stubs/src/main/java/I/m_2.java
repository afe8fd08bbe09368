// Stand-in for a futures library's immediate future; c is the one completed with null.
package I;

import java.util.concurrent.Executor;

public final class m_2 implements T3.d_2 {
    public static final m_2 c = new m_2();

    private m_2() {
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
