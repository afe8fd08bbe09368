// Stand-in for a media library's utilities: k clamps a value to [min, max].
package N0;

public final class H_2 {
    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
