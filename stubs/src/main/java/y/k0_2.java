// Stand-in for a camera library's image consumer: c counts the readers handed in (under lock a), e takes each one's latest image.
package y;

import java.util.ArrayList;
import java.util.List;

public final class k0_2 {
    public final Object a = new Object();
    public int c;
    public final List<h0_2> images = new ArrayList<>();

    public void e(E.t0_2 reader) {
        h0_2 image = reader.acquireLatestImage();
        if (image != null) {
            images.add(image);
        }
    }
}
