// Stand-in for a camera pipeline's capture result listener: future b, completed through its completer a.
package r;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class N_2 {
    public CallbackToFutureAdapter.Completer a;
    public final ListenableFuture b;

    public N_2(i6.e0_2 checker) {
        b = CallbackToFutureAdapter.getFuture(new billing.TaskDispatcher(9, this));
    }
}
