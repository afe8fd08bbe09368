// Stand-in for a camera library's image reader: hands out the latest queued image and drops the older ones.
package E;

import java.util.ArrayDeque;

public final class t0_2 {
    public final ArrayDeque<y.h0_2> images = new ArrayDeque<>();
    public boolean closed;

    public synchronized y.h0_2 acquireLatestImage() {
        if (closed) {
            throw new IllegalStateException("the image reader is closed");
        }
        y.h0_2 latest = images.pollLast();
        images.clear();
        return latest;
    }
}
