/*
 * Tests the media channel against Robolectric's MediaStore provider. The add helper writes a file
 * and inserts a row with taken time, folder and bucket; listRecent, thumbnail and copyToCache are
 * then called with argument maps. Replies arrive asynchronously, so the call helper polls until
 * one is done. Listing needs both image and video read permission, filters by time window, folder
 * and an optional venue radius, and folds close runs of photos into bursts. A separate events
 * channel reports provider changes, and ScannerErrorReply turns exceptions into error codes.
 */
package plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;
import android.provider.MediaStore;

import app.zaltezo.android.MainActivity;
import app.zaltezo.plugins.ScannerErrorReply;

import com.android.providers.media.MediaProvider;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import scanner.CameraOpenException;
import scanner.NoCameraException;
import scanner.ScannerAlreadyStartedException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPluginTest {
    private static final String CHANNEL = "app.zaltezo/media";
    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().dartExecutor.binaryMessenger;
        // Registers MediaProvider under the media authority so the MediaStore URIs used by add and
        // by the plugin resolve to a working provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Arguments must be an even count of alternating keys and values.
     */
    private BinaryMessenger.Reply call(String method, Object... keysAndValues) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        BinaryMessenger.Reply reply = messenger.invoke(CHANNEL, method, args);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // a posted reply is delivered; on timeout it returns the unfinished reply.
        for (int i = 0; i < 500 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    /** Adds a media row (a JPEG file for photos, with EXIF GPS when given) and returns its uri. */
    private String add(boolean video, long takenAt, String relativePath, String bucket, String lat) throws Exception {
        // The file is named after takenAt, which the thumbnail and copy tests use to find it
        // again; videos get an .mp4 name but hold the same JPEG bytes.
        File file = new File(activity.getFilesDir(), takenAt + (video ? ".mp4" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (lat != null) {
            ExifInterface exif = new ExifInterface(file);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            // Longitude is fixed at 2 degrees east, so only latitude differs between photos;
            // values use EXIF degree, minute and second rationals.
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "2/1,0/1,0/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            exif.saveAttributes();
        }
        ContentValues values = new ContentValues();
        values.put("datetaken", takenAt);
        values.put("_display_name", file.getName());
        values.put("relative_path", relativePath);
        values.put("bucket_display_name", bucket);
        values.put("_data", file.getPath());
        return activity.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).toString();
    }

    private List<Object> ids(BinaryMessenger.Reply reply) {
        List<Object> ids = new ArrayList<>();
        // Keeps reply order, so tests can compare the ordering with the uris add returned.
        for (Object item : (List) reply.value) {
            ids.add(((Map) item).get("id"));
        }
        return ids;
    }

    @Test
    public void permissionNeedsImagesAndVideosAndDeniedListsNothing() throws Exception {
        add(false, 5000, "DCIM/Camera/", "Camera", null);
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        // Images alone count as denied, and a denied listing returns an empty list rather than an
        // error.
        assertEquals("denied", call("permissionStatus").value);
        assertEquals(List.of(), call("listRecent", "sinceMillis", 0L).value);
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        assertEquals("granted", call("permissionStatus").value);
    }

    @Test
    public void missingArgumentsAndUnknownMethods() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Each call lacks a required argument (listRecent without sinceMillis, thumbnail without
        // id, copyToCache without id), so all give BAD_ARGS, while an unknown method gives
        // not-implemented.
        assertEquals("BAD_ARGS", call("listRecent", "untilMillis", 9000L).errorCode);
        assertEquals("BAD_ARGS", call("thumbnail", "maxSize", 64).errorCode);
        assertEquals("BAD_ARGS", call("copyToCache").errorCode);
        assertTrue(call("scan").notImplemented);
    }

    @Test
    public void listingKeepsSinceExclusiveUntilInclusiveAndSkipsTheAppsFolder() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        add(false, 10_000, "DCIM/Camera/", "Camera", null);
        String after = add(false, 20_000, "DCIM/Camera/", "Camera", null);
        String until = add(true, 30_000, "DCIM/Camera/", "Camera", null);
        add(false, 30_001, "DCIM/Camera/", "Camera", null);
        add(false, 25_000, "DCIM/Zaltezo/", "Zaltezo", null);
        add(false, 27_000, "Pictures/", "Zaltezo", null);
        // The window excludes 10_000 (since is exclusive) and 30_001 (past until) but includes
        // 30_000. The row in the app's DCIM folder and the Pictures/ row in the app's bucket are
        // both skipped. Results are newest first, so the video at 30_000 comes before 20_000.
        assertEquals(List.of(until, after), ids(call("listRecent", "sinceMillis", 10_000L, "untilMillis", 30_000L)));
        ContentValues values = new ContentValues();
        for (int i = 0; i < 500; i++) {
            values.put("datetaken", 100_000L + 2000L * i);
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The four earlier in-window rows plus these 500, spaced 2000 ms apart so none merge, make
        // 504 qualifying rows, yet the reply holds 500, so at most 500 items come back.
        assertEquals(500, ((List) call("listRecent", "sinceMillis", 0L).value).size());
    }

    @Test
    public void venueRadiusDropsDistantPhotosAndKeepsThoseWithoutGps() throws Exception {
        // ACCESS_MEDIA_LOCATION is granted so the GPS tags in the photos can be read.
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        String near = add(false, 50_000, "DCIM/Camera/", "Camera", "41/1,0/1,0/1");
        add(false, 40_000, "DCIM/Camera/", "Camera", "42/1,0/1,0/1");
        String noGps = add(false, 30_000, "DCIM/Camera/", "Camera", null);
        // The first photo sits exactly at the venue and is kept. The second is one degree of
        // latitude north, roughly 111 km away and far beyond 1000 m, so it is dropped. The photo
        // without GPS is kept.
        BinaryMessenger.Reply reply = call("listRecent", "sinceMillis", 0L, "lat", 41.0, "lng", 2.0, "radiusMeters", 1000.0);
        assertEquals(List.of(near, noGps), ids(reply));
        // The reported lat is read back from EXIF and must match 41.0 within 1e-5.
        assertEquals(41.0, (Double) ((Map) ((List) reply.value).get(0)).get("lat"), 1e-5);
    }

    @Test
    public void photosWithin1200MsMergeIntoABurstThatAVideoBreaks() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        String first = add(false, 10_000, "DCIM/Camera/", "Camera", null);
        String second = add(false, 8_800, "DCIM/Camera/", "Camera", null);
        String third = add(false, 7_600, "DCIM/Camera/", "Camera", null);
        String video = add(true, 7_000, "DCIM/Camera/", "Camera", null);
        String last = add(false, 6_500, "DCIM/Camera/", "Camera", null);
        List list = (List) call("listRecent", "sinceMillis", 0L).value;
        assertEquals(3, list.size());
        Map burst = (Map) list.get(0);
        assertEquals(first, burst.get("id"));
        // 10_000, 8_800 and 7_600 are each exactly 1200 ms apart, so the limit is inclusive and
        // all three merge into one item with the newest photo's id. The video at 7_000 ends the
        // burst, so 6_500 stays separate though it is 1100 ms from 7_600.
        assertEquals(3, burst.get("frameCount"));
        assertEquals(List.of(first, second, third), burst.get("burstIds"));
        assertEquals(video, ((Map) list.get(1)).get("id"));
        assertEquals(last, ((Map) list.get(2)).get("id"));
    }

    @Test
    public void thumbnailIsAPngWithinMaxSize() throws Exception {
        String id = add(false, 1000, "DCIM/Camera/", "Camera", null);
        byte[] png = (byte[]) call("thumbnail", "id", id, "maxSize", 128).value;
        // The first four bytes must match the start of the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertTrue(bitmap.getWidth() <= 128 && bitmap.getHeight() <= 128 && bitmap.getWidth() > 0);
        String video = add(true, 2000, "DCIM/Camera/", "Camera", null);
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        // Registers the frame Robolectric's retriever returns for that file at time 0, since the
        // .mp4 holds no real video.
        ShadowMediaMetadataRetriever.addFrame(new File(activity.getFilesDir(), "2000.mp4").getPath(), 0, frame);
        png = (byte[]) call("thumbnail", "id", video, "maxSize", 128).value;
        bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(128, bitmap.getWidth());
        // A 640 by 360 frame scaled to fit 128 keeps its aspect ratio: 128 wide and 360 × 128 /
        // 640 = 72 high; the centre pixel must keep the frame's colour.
        assertEquals(72, bitmap.getHeight());
        assertEquals(Color.GREEN, bitmap.getPixel(64, 36));
    }

    @Test
    public void copyToCacheCopiesTheBytesWithTypeAndName() throws Exception {
        String photo = add(false, 1000, "DCIM/Camera/", "Camera", null);
        Map copy = (Map) call("copyToCache", "id", photo).value;
        File file = new File((String) copy.get("path"));
        assertEquals(activity.getCacheDir(), file.getParentFile());
        // The copy must sit directly in the cache directory and be byte-identical to the file add
        // wrote.
        assertArrayEquals(Files.readAllBytes(new File(activity.getFilesDir(), "1000.jpg").toPath()),
                Files.readAllBytes(file.toPath()));
        assertEquals("image", copy.get("mediaType"));
        // fileName is the row's display name, and mediaType follows the collection the row was
        // inserted into.
        assertEquals("1000.jpg", copy.get("fileName"));
        Map clip = (Map) call("copyToCache", "id", add(true, 2000, "DCIM/Camera/", "Camera", null)).value;
        assertEquals("video", clip.get("mediaType"));
        assertTrue(((String) clip.get("path")).endsWith(".mp4"));
    }

    @Test
    public void aProviderChangeSendsANullEventUntilCancelled() throws Exception {
        List<Object> events = new ArrayList<>();
        messenger.listen(CHANNEL + "/events", events::add);
        add(true, 1000, "DCIM/Camera/", "Camera", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Inserting a row notifies observers; after the main looper runs, exactly one event
        // arrives, and its payload is null.
        assertEquals(1, events.size());
        assertEquals(null, events.get(0));
        messenger.cancel(CHANNEL + "/events");
        add(false, 2000, "DCIM/Camera/", "Camera", null);
        shadowOf(Looper.getMainLooper()).idle();
        // After cancel, further inserts deliver nothing.
        assertEquals(1, events.size());
    }

    @Test
    public void errorRepliesMapScannerFailuresAndQueryFailures() {
        Exception[] errors = {new ScannerAlreadyStartedException(), new CameraOpenException(), new NoCameraException(),
                new IllegalStateException()};
        String[] codes = {"MOBILE_SCANNER_ALREADY_STARTED_ERROR", "MOBILE_SCANNER_CAMERA_ERROR",
                "MOBILE_SCANNER_NO_CAMERA_ERROR", "MOBILE_SCANNER_GENERIC_ERROR"};
        for (int i = 0; i < errors.length; i++) {
            BinaryMessenger.Reply reply = new BinaryMessenger.Reply();
            // The exception-first constructor maps each scanner exception to its own code, and any
            // other exception to the generic one.
            new ScannerErrorReply(errors[i], reply).run();
            assertEquals(codes[i], reply.errorCode);
        }
        BinaryMessenger.Reply reply = new BinaryMessenger.Reply();
        // The reply-first constructor gives QUERY_FAILED and passes the exception's message
        // through.
        new ScannerErrorReply(reply, new IllegalStateException("disk gone")).run();
        assertEquals("QUERY_FAILED", reply.errorCode);
        assertEquals("disk gone", reply.errorMessage);
    }
}
