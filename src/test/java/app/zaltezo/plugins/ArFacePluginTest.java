/*
 * Drives the AR face channel end to end through a Robolectric-built MainActivity. It sends method
 * calls on the channel and collects whatever the plugin posts on its events channel. Tests flip
 * the device's AR system feature and mount an ArFaceView through the engine's view factory when
 * needed. They then check the reply, the collected events and the view's session, running flag and
 * overlay. Every call must be followed by idling the main looper, which the call helper does, or
 * the reply and events are not yet delivered.
 */
package app.zaltezo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import app.zaltezo.android.MainActivity;

import com.google.ar.core.Session;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArFacePluginTest {
    private static final String CHANNEL = "app.zaltezo/ar_face";
    private MainActivity activity;
    private BinaryMessenger messenger;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().dartExecutor.binaryMessenger;
        // Registered in setup, before any call, so the first tracking event a test triggers lands
        // at index 0.
        messenger.listen(CHANNEL + "/events", events::add);
    }

    private void setArFeature(boolean present) {
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.camera.ar", present);
    }

    private BinaryMessenger.Reply call(String method, Object args) {
        BinaryMessenger.Reply reply = messenger.invoke(CHANNEL, method, args);
        // Replies and events are posted to the main looper; idling it delivers them, so the reply
        // and the events list are filled when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private ArFaceView mountView() {
        // Created through the engine's view factory for this type id with no creation params, so
        // the plugin has a mounted view to start, tint and capture.
        return (ArFaceView) activity.getFlutterEngine().createView("app.zaltezo/ar_face_capture", activity, null);
    }

    @Test
    public void isSupportedFollowsTheArFeature() {
        setArFeature(false);
        assertEquals(Boolean.FALSE, call("isSupported", null).value);
        setArFeature(true);
        assertEquals(Boolean.TRUE, call("isSupported", null).value);
    }

    @Test
    public void startStopAndDisposeDriveTheSession() {
        setArFeature(true);
        ArFaceView view = mountView();
        assertTrue(call("start", null).done);
        assertEquals(Map.of("type", "tracking_state", "state", "normal"), events.get(0));
        Session session = view.session;
        assertTrue(view.running);
        call("stop", null);
        assertFalse(view.running);
        call("start", null);
        assertSame(session, view.session);
        // Stop posts no event and the restart reuses the same session, so there are two events in
        // total, one per start.
        assertEquals(2, events.size());
        view.dispose();
        assertFalse(view.running);
        assertNull(view.session);
        // Dispose must close the session it releases: resuming the old reference throws
        // IllegalStateException, which is the expected outcome.
        try {
            session.resume();
            throw new AssertionError("closed session resumed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void startWithoutArReportsNotAvailable() {
        setArFeature(false);
        ArFaceView view = mountView();
        // Without the AR feature, start still succeeds with a null value and reports the failure
        // only through a not_available event carrying its reason.
        assertNull(call("start", null).value);
        assertEquals(Map.of("type", "tracking_state", "state", "not_available",
                "reason", "AR is not supported on this device"), events.get(0));
        assertFalse(view.running);
    }

    @Test
    public void setFilterTintsTheOverlay() {
        ArFaceView view = mountView();
        call("setFilter", Collections.singletonMap("filterId", "pop-test-glasses"));
        assertEquals(Color.argb(60, 33, 150, 243), ((ColorDrawable) view.overlay.getBackground()).getColor());
        call("setFilter", Collections.singletonMap("filterId", "unknown"));
        // An unknown filter id clears the tint to colour 0 instead of keeping the previous one.
        assertEquals(0, ((ColorDrawable) view.overlay.getBackground()).getColor());
    }

    @Test
    public void captureWritesAJpegOnlyWithAView() {
        // Before any view is mounted, capture fails with no_view; once mounted, it writes a file
        // straight into the cache directory that decodes to at least 720 by 1280.
        assertEquals("no_view", call("capture", null).errorCode);
        mountView();
        call("setFilter", Collections.singletonMap("filterId", "pop-test-hat"));
        String path = (String) call("capture", null).value;
        File file = new File(path);
        assertEquals(activity.getCacheDir(), file.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertNotNull(bitmap);
        assertTrue(bitmap.getWidth() >= 720 && bitmap.getHeight() >= 1280);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertTrue(call("zoom", null).notImplemented);
    }
}
