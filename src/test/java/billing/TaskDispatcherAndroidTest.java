/*
 * Runs TaskDispatcher against Android classes under Robolectric; each test builds it from an
 * integer kind and a target and checks the effect on views, image readers and a proxy.
 */
package billing;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherAndroidTest {
    @Test
    public void viewMatchesAnyListedClass() {
        Context context = RuntimeEnvironment.getApplication();
        TaskDispatcher match = new TaskDispatcher(0, new Class[] {ImageView.class, TextView.class});
        // A TextView passes because TextView is listed, a plain View matches neither listed class,
        // and an empty class array rejects everything.
        assertTrue(match.b(new TextView(context)));
        assertFalse(match.b(new View(context)));
        assertFalse(new TaskDispatcher(0, new Class[0]).b(new TextView(context)));
    }

    @Test
    public void zslImageHandedOnAndReaderFailureLogged() {
        r.T0_2 zsl = new r.T0_2(3);
        E.t0_2 reader = new E.t0_2();
        y.h0_2 image = new y.h0_2();
        reader.images.add(image);
        TaskDispatcher listener = new TaskDispatcher(11, zsl);
        listener.d(reader);
        // The reader holds one image, so the second call finds none and the target receives that
        // image once.
        listener.d(reader);
        assertEquals(List.of(image), List.copyOf(zsl.c.images));

        reader.closed = true;
        // Once the reader is closed, the failure is logged as an error under ZslControlImpl rather
        // than thrown out of the call.
        listener.d(reader);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ZslControlImpl").get(0);
        assertEquals(android.util.Log.ERROR, item.type);
        assertTrue(item.msg.contains("IllegalStateException = the image reader is closed"));
    }

    @Test
    public void nativeComponentIsSetWhenAvailable() {
        p4.a_2 proxy = new p4.a_2();
        p4.a_2 component = new p4.a_2();
        new TaskDispatcher(0, proxy).h(new M4.b_2(component));
        assertSame(component, proxy.b.get());
    }
}
