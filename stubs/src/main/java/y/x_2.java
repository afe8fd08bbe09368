// Stand-in for a camera library's CameraX: camera repository a, camera executor d, camera factory n.
package y;

import java.util.concurrent.Executor;

public final class x_2 {
    public final E.T_2 a;
    public final Executor d;
    public final Factory n = new Factory();

    public x_2(E.T_2 a, Executor d) {
        this.a = a;
        this.d = d;
    }

    public static final class Factory {
        public boolean shutDown;

        /** Shuts the camera factory down. */
        public void e() {
            shutDown = true;
        }
    }
}
