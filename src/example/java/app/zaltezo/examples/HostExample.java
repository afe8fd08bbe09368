package app.zaltezo.examples;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import app.zaltezo.android.MainActivity;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the host's part: Android starts MainActivity, then this calls the plugins' channels as Dart
 * would and prints each reply and event. Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    private d6.f_2 messenger;

    private Object call(String channel, String method, Object args) {
        d6.f_2.Reply reply = messenger.invoke(channel, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(channel + " " + method + " -> " + reply);
        return reply.value;
    }

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getPackageName() + "/" + activity.getLocalClassName());
        messenger = activity.getFlutterEngine().c.e;

        String ar = "app.zaltezo/ar_face";
        messenger.listen(ar + "/events", event -> System.out.println(ar + "/events <- " + event));
        call(ar, "isSupported", null);
        call(ar, "capture", null);
        PlatformView view = activity.getFlutterEngine().createView("app.zaltezo/ar_face_capture", activity, null);
        call(ar, "start", null);
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.camera.ar", true);
        call(ar, "isSupported", null);
        call(ar, "start", null);
        call(ar, "setFilter", Map.of("filterId", "pop-test-filter"));
        Bitmap jpeg = BitmapFactory.decodeFile((String) call(ar, "capture", null));
        System.out.println("capture decodes to " + jpeg.getWidth() + "x" + jpeg.getHeight());
        call(ar, "stop", null);
        view.dispose();
    }
}
