// Stand-in for a camera pipeline's capture result listener: future b, completed through its completer a.
package r;

public final class N_2 {
    public h0.h_2 a;
    public final h0.k_2 b;

    public N_2(i6.e0_2 checker) {
        b = C3.a8.a(new billing.TaskDispatcher(9, this));
    }
}
