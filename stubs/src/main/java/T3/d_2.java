// Stand-in for a futures library's listenable future: a(listener, executor) runs the listener there once it is done.
package T3;

import java.util.concurrent.Executor;

public interface d_2 {
    void a(Runnable listener, Executor executor);
}
