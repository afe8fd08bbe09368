// Stand-in for a UI library's view predicate.
package u6;

import android.view.View;

public interface c_2 {
    boolean b(View view);
}
