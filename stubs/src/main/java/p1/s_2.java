// Stand-in for a media stream's info: e the sample rate, j the number of samples.
package p1;

public final class s_2 {
    public final int e;
    public final long j;

    public s_2(int e, long j) {
        this.e = e;
        this.j = j;
    }
}
