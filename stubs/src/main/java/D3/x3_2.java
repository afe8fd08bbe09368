// Stand-in for a camera library's logger: c(tag, message) logs an error.
package D3;

import android.util.Log;

public final class x3_2 {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
