// Stand-in for a camera library's camera repository: under lock a, cameras b, those being released c, deinit future d and its completer e.
package E;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class T_2 {
    public final Object a = new Object();
    public final Map<String, L_2> b = new LinkedHashMap<>();
    public final Set<L_2> c = new HashSet<>();
    public ListenableFuture d;
    public CallbackToFutureAdapter.Completer e;
}
