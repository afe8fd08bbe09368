// Stand-in for a plugin's lazy-value factory (a Kotlin Function0); kind 7 gives the channel codec.
package M5;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0<Object> {
    public b_2(int kind) {
    }

    @Override
    public Object invoke() {
        return d6.t_2.a;
    }
}
