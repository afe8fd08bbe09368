// Stand-in for a camera library's direct executor: runs each task on the calling thread.
package C3;

import java.util.concurrent.Executor;

public final class v5_2 {
    public static Executor a() {
        return Runnable::run;
    }
}
