// Stand-in for a camera pipeline's post-capture task: b.i.c() runs the camera's post-capture step.
package r;

public final class G_2 {
    public final Camera b = new Camera();

    public static final class Camera {
        public final PostCapture i = new PostCapture();
    }

    public static final class PostCapture {
        public int runs;

        public void c() {
            runs++;
        }
    }
}
