// Stand-in for a camera library's image.
package y;

public final class h0_2 {
}
