// Stand-in for a camera library's sequential executor: hands each task to the camera's executor.
package H;

import java.util.concurrent.Executor;

public final class m_2 implements Executor {
    private final Executor delegate;

    public m_2(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(task);
    }
}
