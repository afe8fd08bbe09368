// Stand-in for a camera pipeline's capture result check (kind 29 waits for 3A).
package i6;

public final class e0_2 {
    public e0_2(int kind) {
    }
}
