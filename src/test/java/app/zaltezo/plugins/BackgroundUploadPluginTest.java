/*
 * Checks the background upload channel against a local MockWebServer. scheduleUpload queues work
 * through WorkManager, the work PUTs a cache file to the given URL, and the outcome comes back as
 * a map on the events channel keyed by taskId. Each test writes a five-byte file and schedules
 * through the helper, which waits on WorkManager's executor and then idles the main looper. It
 * then inspects the recorded requests and the collected events.
 */
package app.zaltezo.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;

import app.zaltezo.android.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadPluginTest {
    private static final String CHANNEL = "app.zaltezo/upload_bg";
    private final MockWebServer server = new MockWebServer();
    private final List<Object> events = new ArrayList<>();
    private MainActivity activity;
    private BinaryMessenger messenger;
    private File file;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterEngine().dartExecutor.binaryMessenger;
        messenger.listen(CHANNEL + "/events", events::add);
        file = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4, 5});
        server.start();
    }

    @After
    public void stop() throws Exception {
        // Cancelling the listener and shutting the server down after each test keeps events and
        // requests from carrying into the next one.
        messenger.cancel(CHANNEL + "/events");
        server.shutdown();
    }

    /** Schedules an upload, waits for the work it started, then delivers the posted events. */
    private BinaryMessenger.Reply schedule(String taskId, String path, String url) throws Exception {
        BinaryMessenger.Reply reply = messenger.invoke(CHANNEL, "scheduleUpload", Map.of("taskId", taskId, "filePath", path,
                "uploadUrl", url, "contentType", "image/jpeg", "metadata", Map.of("Event", "wedding", "X-Amz-Meta-Id", "42")));
        // Waiting on an empty task submitted to WorkManager's executor gives the upload queued
        // ahead of it time to run; the main looper is then idled so the posted result event
        // reaches the list.
        WorkManagerImpl.getInstance(activity).executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void scheduleUploadPutsTheFileAndReportsSuccess() throws Exception {
        server.enqueue(new MockResponse());
        assertTrue(schedule("t1", file.getPath(), server.url("/bucket/photo.jpg").toString()).done);
        RecordedRequest request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        assertArrayEquals(Files.readAllBytes(file.toPath()), request.getBody().readByteArray());
        assertEquals("image/jpeg", request.getHeader("Content-Type"));
        String headers = request.getHeaders().toString();
        // Metadata keys become headers: a key without the prefix gets x-amz-meta- added and is
        // lower-cased (Event becomes x-amz-meta-event), while one already carrying it
        // (X-Amz-Meta-Id) is sent unchanged.
        assertTrue(headers, headers.contains("x-amz-meta-event: wedding\n") && headers.contains("X-Amz-Meta-Id: 42\n"));
        assertEquals(List.of(Map.of("taskId", "t1", "success", true, "statusCode", 200)), events);
    }

    @Test
    public void missingArgIsBadArgs() {
        // Without contentType and metadata the call is rejected with BAD_ARGS at once, since the
        // reply is read without waiting for work or idling.
        BinaryMessenger.Reply reply = messenger.invoke(CHANNEL, "scheduleUpload", Map.of("taskId", "t", "filePath", "f", "uploadUrl", "u"));
        assertEquals("BAD_ARGS", reply.errorCode);
    }

    @Test
    public void failuresAreReportedAsEvents() throws Exception {
        String url = server.url("/up").toString();
        // A missing file fails before any request is made, with the path in errorMessage and no
        // statusCode.
        schedule("gone", "/no/such.jpg", url);
        server.enqueue(new MockResponse().setResponseCode(503).setBody("slow down"));
        // A 503 reports both the status code and the response body as the error message.
        schedule("busy", file.getPath(), url);
        server.shutdown();
        // With the server down no response arrives, so the event has an errorMessage but no
        // statusCode; only the busy upload reached the server, hence one request.
        schedule("down", file.getPath(), url);
        assertEquals(Map.of("taskId", "gone", "success", false, "errorMessage", "file not found: /no/such.jpg"), events.get(0));
        assertEquals(Map.of("taskId", "busy", "success", false, "statusCode", 503, "errorMessage", "slow down"), events.get(1));
        Map<?, ?> down = (Map<?, ?>) events.get(2);
        assertEquals(false, down.get("success"));
        assertFalse(down.containsKey("statusCode"));
        assertTrue(down.containsKey("errorMessage"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void rescheduledTaskReplacesThePendingUpload() throws Exception {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the scheduled work is held back, so both schedules for t1 stay
        // pending and nothing reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        schedule("t1", file.getPath(), server.url("/first").toString());
        // Scheduling the same taskId again replaces the pending upload: once the network returns,
        // only /second is requested and a single success event is posted.
        schedule("t1", file.getPath(), server.url("/second").toString());
        assertEquals(0, server.getRequestCount());
        server.enqueue(new MockResponse());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setDefaultNetworkActive(true);
        WorkManagerImpl.getInstance(activity).executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
        assertEquals("/second", server.takeRequest().getPath());
        assertEquals(List.of(Map.of("taskId", "t1", "success", true, "statusCode", 200)), events);
    }
}
