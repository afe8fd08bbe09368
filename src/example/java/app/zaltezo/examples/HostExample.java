package app.zaltezo.examples;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import app.zaltezo.android.MainActivity;

import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
    public void run() throws Exception {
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
        upload(activity);
    }

    /** Schedules one background upload of a small file to a server on loopback and prints what arrives. */
    private void upload(MainActivity activity) throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("stored"));
        server.start();
        File file = new File(activity.getCacheDir(), "note.txt");
        Files.write(file.toPath(), "hello from the host example".getBytes());
        String bg = "app.zaltezo/upload_bg";
        List<Object> events = new ArrayList<>();
        messenger.listen(bg + "/events", event -> {
            events.add(event);
            System.out.println(bg + "/events <- " + event);
        });
        call(bg, "scheduleUpload", Map.of("taskId", "example-1", "filePath", file.getPath(), "contentType", "text/plain",
                "uploadUrl", server.url("/bucket/note.txt").toString(), "metadata", Map.of("Event", "demo")));
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        System.out.println("server received " + request.getMethod() + " " + request.getPath() + ", "
                + request.getBodySize() + " body bytes, headers:\n" + request.getHeaders());
        server.shutdown();
    }
}
