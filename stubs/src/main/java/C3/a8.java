// Stand-in for a futures library's adapter: makes a future and its completer, and hands the completer to the resolver.
package C3;

public final class a8 {
    public static h0.k_2 a(h0.i_2 resolver) {
        h0.k_2 future = new h0.k_2();
        resolver.m(new h0.h_2(future));
        return future;
    }
}
