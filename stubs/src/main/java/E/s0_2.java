// Stand-in for a camera library's image-available listener.
package E;

public interface s0_2 {
    void d(t0_2 imageReader);
}
