/*
 * Runs the app's native side under Robolectric with native graphics and drives its plugin channels
 * the way the Dart side would. run starts MainActivity, stores the engine's messenger in a field,
 * and then exercises three groups of channels in order: AR face, media, then background upload.
 * call delivers replies that arrive synchronously or are posted to the main looper. mediaCall
 * polls for replies that come from a background executor. Every reply and event is printed, so the
 * output reads as a transcript of the calls.
 */
package app.zaltezo.examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.zaltezo.android.MainActivity;

import com.android.providers.media.MediaProvider;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Plays the host's part: Android starts MainActivity, then this calls the plugins' channels as Dart
 * would and prints each reply and event. Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    /**
     * Assigned once in run from the started activity's engine. call, mediaCall and every listener
     * go through it, so run must set it before any helper is used.
     */
    private BinaryMessenger messenger;

    /**
     * Invokes the method, then idles the main looper once so that any reply the handler posted to
     * the main thread is delivered before the reply is read. This is enough for handlers that
     * answer inline or through a main-thread post; replies from background work need mediaCall.
     */
    private Object call(String channel, String method, Object args) {
        BinaryMessenger.Reply reply = messenger.invoke(channel, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(channel + " " + method + " -> " + reply);
        return reply.value;
    }

    @Test
    public void run() throws Exception {
        // setup drives the activity up to resumed. By then MainActivity.configureFlutterEngine has
        // registered the three plugins on the engine read below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getPackageName() + "/" + activity.getLocalClassName());
        messenger = activity.getFlutterEngine().dartExecutor.binaryMessenger;

        String ar = "app.zaltezo/ar_face";
        messenger.listen(ar + "/events", event -> System.out.println(ar + "/events <- " + event));
        // isSupported is called before the AR camera feature is declared and again after it.
        // capture is called before any session exists. The printed replies therefore cover the
        // unsupported and not-started cases as well as the normal one.
        call(ar, "isSupported", null);
        call(ar, "capture", null);
        // The platform view is created before start, and start is called once before and once
        // after the feature flag, so both outcomes are printed.
        PlatformView view = activity.getFlutterEngine().createView("app.zaltezo/ar_face_capture", activity, null);
        call(ar, "start", null);
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.camera.ar", true);
        call(ar, "isSupported", null);
        call(ar, "start", null);
        call(ar, "setFilter", Map.of("filterId", "pop-test-filter"));
        // capture replies with a file path. BitmapFactory.decodeFile returns null for a file it
        // cannot decode, and the size print then dereferences that result.
        Bitmap jpeg = BitmapFactory.decodeFile((String) call(ar, "capture", null));
        System.out.println("capture decodes to " + jpeg.getWidth() + "x" + jpeg.getHeight());
        call(ar, "stop", null);
        // The view is disposed only after stop, so the session is closed before its view goes
        // away.
        view.dispose();

        media(activity);
        upload(activity);
    }

    /** Adds photos and a video to the MediaStore stand-in, then lists, thumbnails and copies them. */
    private void media(MainActivity activity) throws Exception {
        String media = "app.zaltezo/media";
        // Registers MediaProvider under the "media" authority, so the resolver's inserts here and
        // the plugin's queries reach the same store.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Printed once before and once after the grant. permissionStatus does not read
        // ACCESS_MEDIA_LOCATION, so only the two READ_MEDIA permissions affect its answer at SDK
        // 33 and up.
        call(media, "permissionStatus", null);
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        call(media, "permissionStatus", null);
        // Subscribed before the inserts, so the plugin's content observers are already registered
        // when the rows are added.
        messenger.listen(media + "/events", event -> System.out.println(media + "/events <- " + event));
        // A fixed clock keeps the items' ages exact: 0 ms, 700 ms, 60 s and 120 s older than now.
        long now = 1_700_000_000_000L;
        // Only this photo gets EXIF GPS, written as degree, minute and second rationals. 41° 23'
        // 6" is about 41.3850 N and 2° 10' 24" is about 2.1733 E, a few metres from the listRecent
        // centre and well inside its 500 m radius.
        addMedia(activity, "beach.jpg", Color.BLUE, now, new String[]{"41/1,23/1,6000/1000", "N", "2/1,10/1,24000/1000", "E"});
        addMedia(activity, "beach_2.jpg", Color.CYAN, now - 700, null);
        // The colour is ignored for the .mp4 name.
        addMedia(activity, "clip.mp4", 0, now - 60_000, null);
        addMedia(activity, "sunset.jpg", Color.RED, now - 120_000, null);
        // Delivers the observer callbacks that the inserts posted to the main looper, so their
        // events print here.
        shadowOf(Looper.getMainLooper()).idle();
        // sinceMillis is one hour before now, so all four inserted items fall inside the window.
        List list = (List) mediaCall(media, "listRecent",
                Map.of("sinceMillis", now - 3_600_000, "lat", 41.3851, "lng", 2.1734, "radiusMeters", 500.0));
        String id = (String) ((Map) list.get(0)).get("id");
        byte[] png = (byte[]) mediaCall(media, "thumbnail", Map.of("id", id, "maxSize", 128));
        Bitmap thumb = BitmapFactory.decodeByteArray(png, 0, png.length);
        System.out.println("thumbnail: " + png.length + " PNG bytes, " + thumb.getWidth() + "x" + thumb.getHeight());
        // The second entry's thumbnail is printed under the video label.
        png = (byte[]) mediaCall(media, "thumbnail", Map.of("id", ((Map) list.get(1)).get("id"), "maxSize", 128));
        thumb = BitmapFactory.decodeByteArray(png, 0, png.length);
        System.out.println("video thumbnail: " + png.length + " PNG bytes, " + thumb.getWidth() + "x" + thumb.getHeight());
        // The reply map is the one CachedFileReply builds: path, mediaType and fileName.
        Map copy = (Map) mediaCall(media, "copyToCache", Map.of("id", id));
        System.out.println("copied file: " + new File((String) copy.get("path")).length() + " bytes");
        // Cancelling the stream runs the plugin's onCancel, which unregisters both content
        // observers.
        messenger.cancel(media + "/events");
    }

    /**
     * Writes a real file into the app's files directory, optionally tags it with GPS, and inserts
     * a MediaStore row whose _data points at it. The row goes into the Videos collection for .mp4
     * names and into Images otherwise.
     */
    private void addMedia(MainActivity activity, String name, int color, long takenAt, String[] gps) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        boolean video = name.endsWith(".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (video) {
                // The video file is 4096 zero bytes. Frames come from the retriever's registered
                // frame, not from decoding this content.
                out.write(new byte[4096]);
                // The device's decoder would read this frame from the file; Robolectric is told it.
                Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.GREEN);
                // The frame is keyed by this path at time 0, so a retriever opened on the file
                // returns the 640x360 green frame.
                ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0, frame);
            } else {
                Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                // JPEG at quality 90, so each photo file decodes to 640x480 and can carry the EXIF
                // tags written below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // gps holds latitude, latitude ref, longitude and longitude ref in that order; null skips
        // EXIF entirely.
        if (gps != null) {
            ExifInterface exif = new ExifInterface(file);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gps[0]);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gps[1]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gps[2]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gps[3]);
            // saveAttributes rewrites the file in place, so it needs the JPEG written above.
            exif.saveAttributes();
        }
        ContentValues values = new ContentValues();
        values.put("datetaken", takenAt);
        values.put("width", 640);
        values.put("height", 480);
        // Videos are given a duration of 5000 ms and photos 0.
        values.put("duration", video ? 5000 : 0);
        values.put("_display_name", name);
        values.put("bucket_display_name", "Camera");
        values.put("relative_path", "DCIM/Camera/");
        values.put("_data", file.getPath());
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // insert returns the new row's Uri, printed beside the name.
        System.out.println("added " + activity.getContentResolver().insert(collection, values) + " " + name);
    }

    /** Calls a media method, whose reply comes from a background task through the main looper. */
    private Object mediaCall(String channel, String method, Object args) throws InterruptedException {
        BinaryMessenger.Reply reply = messenger.invoke(channel, method, args);
        // Waits up to 1000 × 10 ms, about 10 s, for the reply, idling the main looper each round
        // so a post from the executor gets delivered. If the limit is reached, whatever the reply
        // holds is printed and returned.
        for (int i = 0; i < 1000 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(channel + " " + method + " -> " + reply);
        return reply.value;
    }

    /** Schedules one background upload of a small file to a server on loopback and prints what arrives. */
    private void upload(MainActivity activity) throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued response answers the single upload expected; the server is started only after
        // queuing.
        server.enqueue(new MockResponse().setBody("stored"));
        server.start();
        File file = new File(activity.getCacheDir(), "note.txt");
        // The note is 27 ASCII bytes, the same in any default charset, so the body size the server
        // reports can be checked against it.
        Files.write(file.toPath(), "hello from the host example".getBytes());
        String bg = "app.zaltezo/upload_bg";
        List<Object> events = new ArrayList<>();
        // The listener runs on the main looper while the wait loop below idles it, so events fills
        // on the same thread that checks it.
        messenger.listen(bg + "/events", event -> {
            events.add(event);
            System.out.println(bg + "/events <- " + event);
        });
        // uploadUrl points at the loopback server, and the file lives in the cache directory
        // written just above.
        call(bg, "scheduleUpload", Map.of("taskId", "example-1", "filePath", file.getPath(), "contentType", "text/plain",
                "uploadUrl", server.url("/bucket/note.txt").toString(), "metadata", Map.of("Event", "demo")));
        // Waits up to 200 × 50 ms, about 10 s, for the first upload event before reading the
        // server.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // takeRequest returns null if no request arrives within 1 s.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        System.out.println("server received " + request.getMethod() + " " + request.getPath() + ", "
                + request.getBodySize() + " body bytes, headers:\n" + request.getHeaders());
        server.shutdown();
    }
}
