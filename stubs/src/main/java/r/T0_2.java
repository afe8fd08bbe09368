// Stand-in for a camera pipeline's zero-shutter-lag control; c is its ring buffer of recent images.
package r;

import java.util.ArrayDeque;

public final class T0_2 {
    public final Ring c;

    public T0_2(int capacity) {
        c = new Ring(capacity);
    }

    public static final class Ring {
        private final int capacity;
        public final ArrayDeque<y.h0_2> images = new ArrayDeque<>();

        Ring(int capacity) {
            this.capacity = capacity;
        }

        /** Enqueues the image, dropping the oldest one when full. */
        public synchronized void j(y.h0_2 image) {
            if (images.size() == capacity) {
                images.pollFirst();
            }
            images.addLast(image);
        }
    }
}
