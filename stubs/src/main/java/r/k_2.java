// Stand-in for a camera pipeline's request-complete listener; c is the completer it completes.
package r;

public final class k_2 {
    public h0.h_2 c;
}
