// Stand-in for a camera pipeline's request-complete listener; c is the completer it completes.
package r;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class k_2 {
    public CallbackToFutureAdapter.Completer c;
}
