/*
 * Bridges Dart calls on a method channel to an ARCore face-tracking session held by the platform
 * view the factory last created, and reports session state back over an event channel. The
 * constructor wires both channels and registers the view factory. Each command reads
 * `viewFactory.view` at call time, so commands do nothing or fail until a view has been created.
 * The `start` and `stop` commands flip the view's `running` flag and resume or pause its session.
 * `setFilter` stores a filter id that both the live overlay tint and `capture` read. Events are
 * built on the calling thread and delivered through `mainHandler` to whatever sink is listening
 * when the posted task runs.
 */
package app.zaltezo.plugins;

import kotlin.io.CloseableKt;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.UnavailableException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.collections.MapsKt;

public final class ArFacePlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Used only by `isSupported`. Sessions and capture files use the view's own context instead.
     */
    public final Context context;
    /**
     * Event delivery goes through this main-looper handler, so `eventSink.success` always runs on
     * the main thread, as Flutter channels require.
     */
    public final Handler mainHandler;
    /**
     * Owned by this plugin. Its `view` field is the single place every command looks up the
     * current AR view.
     */
    public final ArFaceViewFactory viewFactory;
    /**
     * Null until Dart listens and again after it cancels. Posted events check it when they run, so
     * events sent while no one listens are dropped.
     */
    public EventChannel.EventSink eventSink;

    public ArFacePlugin(Context context, FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        this.context = context;
        MethodChannel methodChannel = new MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "app.zaltezo/ar_face");
        EventChannel eventChannel = new EventChannel(flutterEngine.dartExecutor.binaryMessenger, "app.zaltezo/ar_face/events");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewFactory = new ArFaceViewFactory(this);
        methodChannel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(this);
        // The factory is added only when the view type id is still free. If another factory
        // already holds that id, this plugin's factory never creates views, and its `view` stays
        // null for good.
        HashMap<String, PlatformViewFactory> factories = flutterEngine.platformViewsController.registry.viewFactories;
        if (factories.containsKey("app.zaltezo/ar_face_capture")) {
            return;
        }
        factories.put("app.zaltezo/ar_face_capture", this.viewFactory);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        String str = call.method;
        if (str == null) {
            result.notImplemented();
            return;
        }
        switch (str.hashCode()) {
            case 109757538:
                if (str.equals("start")) {
                    // With no mounted view, `start` still answers success. Success here only means
                    // the request was accepted: outcomes, including failures, reach Dart as
                    // `tracking_state` events.
                    ArFaceView view = this.viewFactory.view;
                    if (view != null) {
                        ArFacePlugin plugin = view.plugin;
                        // The `running` guard stops a second `start` from configuring and resuming
                        // a session that is already live.
                        if (!view.running) {
                            try {
                                Session session = view.session;
                                // The session is created lazily and then kept on the view. A later
                                // `start` after `stop`, or after a failed configure, reuses it
                                // instead of opening a new one.
                                if (session == null) {
                                    Context viewContext = view.context;
                                    // Face mesh tracking needs a front-camera session.
                                    EnumSet<Session.Feature> features = EnumSet.of(Session.Feature.FRONT_CAMERA);
                                    Intrinsics.checkNotNullExpressionValue(features, "of(...)");
                                    session = new Session(viewContext, features);
                                    view.session = session;
                                }
                                // A fresh config is applied on every start, so mesh face mode is
                                // set again even when an existing session is reused.
                                Config config = new Config(session);
                                config.setAugmentedFaceMode(Config.AugmentedFaceMode.MESH3D);
                                session.configure(config);
                                session.resume();
                                // Set only after `resume` returns. If anything above throws,
                                // `running` stays false and the next `start` tries again.
                                view.running = true;
                                Map event = MapsKt.mapOf(new Pair("type", "tracking_state"), new Pair("state", "normal"));
                                plugin.mainHandler.post(() -> {
                                    EventChannel.EventSink sink = plugin.eventSink;
                                    if (sink != null) {
                                        sink.success(event);
                                    }
                                });
                            } catch (UnavailableException e) {
                                Pair[] pairs = new Pair[3];
                                pairs[0] = new Pair("type", "tracking_state");
                                pairs[1] = new Pair("state", "not_available");
                                String message = e.getMessage();
                                if (message == null) {
                                    message = "ar_unavailable";
                                }
                                pairs[2] = new Pair("reason", message);
                                Map event = MapsKt.mapOf(pairs);
                                plugin.mainHandler.post(() -> {
                                    EventChannel.EventSink sink = plugin.eventSink;
                                    if (sink != null) {
                                        sink.success(event);
                                    }
                                });
                            } catch (Throwable t) {
                                Pair[] pairs = new Pair[3];
                                pairs[0] = new Pair("type", "tracking_state");
                                pairs[1] = new Pair("state", "not_available");
                                String message = t.getMessage();
                                if (message == null) {
                                    message = "session_start_failed";
                                }
                                pairs[2] = new Pair("reason", message);
                                Map event = MapsKt.mapOf(pairs);
                                plugin.mainHandler.post(() -> {
                                    EventChannel.EventSink sink = plugin.eventSink;
                                    if (sink != null) {
                                        sink.success(event);
                                    }
                                });
                            }
                        }
                    }
                    result.success(null);
                    return;
                }
                break;
            case 206905978:
                if (str.equals("setFilter")) {
                    // The id is stored even when it is null or unknown, and `capture` later prints
                    // it as-is in its label.
                    String id = call.argument("filterId");
                    ArFaceView view = this.viewFactory.view;
                    if (view != null) {
                        view.filterId = id;
                        int tint;
                        // Only the three known ids map to a tint, at alpha 60 out of 255. For
                        // example, `pop-test-glasses` gives a faint blue wash over the view. A
                        // null id, an unknown id, or a hash match without an `equals` match gives
                        // 0, which is fully transparent and clears any earlier tint.
                        if (id == null) {
                            tint = 0;
                        } else {
                            switch (id.hashCode()) {
                                case -1734439204:
                                    tint = id.equals("pop-test-hat") ? Color.argb(60, 156, 39, 176) : 0;
                                    break;
                                case -741533461:
                                    tint = id.equals("pop-test-glasses") ? Color.argb(60, 33, 150, 243) : 0;
                                    break;
                                case 2023218071:
                                    tint = id.equals("pop-test-filter") ? Color.argb(60, 233, 30, 99) : 0;
                                    break;
                                default:
                                    tint = 0;
                                    break;
                            }
                        }
                        view.overlay.setBackgroundColor(tint);
                    }
                    result.success(null);
                    return;
                }
                break;
            case 552585030:
                if (str.equals("capture")) {
                    ArFaceView view = this.viewFactory.view;
                    // Unlike `start` and `setFilter`, `capture` reports a missing view as an
                    // error.
                    if (view == null) {
                        result.error("no_view", "AR view not mounted", null);
                        return;
                    }
                    View container = view.container;
                    Bitmap bitmap;
                    File file;
                    FileOutputStream stream;
                    try {
                        int width = container.getWidth();
                        int height = container.getHeight();
                        // Each side is clamped to a minimum. A 1080×2400 container gives a
                        // 1080×2400 bitmap, and a container not yet laid out (0×0) gives 720×1280.
                        // The image holds only a black fill, a label and the filter tint.
                        bitmap = Bitmap.createBitmap(width < 720 ? 720 : width, height < 1280 ? 1280 : height, Bitmap.Config.ARGB_8888);
                        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.BLACK);
                        Paint paint = new Paint();
                        // -1 is 0xFFFFFFFF, opaque white. The label sits at x = 32 with its
                        // baseline at half the bitmap height.
                        paint.setColor(-1);
                        paint.setTextSize(48.0f);
                        paint.setAntiAlias(true);
                        String f = view.filterId;
                        if (f == null) {
                            f = "no filter";
                        }
                        canvas.drawText("Zaltezo AR \u00b7 ".concat(f), 32.0f, bitmap.getHeight() / 2.0f, paint);
                        Paint paint2 = new Paint();
                        String filter = view.filterId;
                        // Uses the same id-to-colour table as `setFilter` but at alpha 120, so the
                        // tint is stronger in the saved image than on screen. A zero tint draws
                        // nothing.
                        int tint;
                        if (filter == null) {
                            tint = 0;
                        } else {
                            switch (filter.hashCode()) {
                                case -1734439204:
                                    tint = filter.equals("pop-test-hat") ? Color.argb(120, 156, 39, 176) : 0;
                                    break;
                                case -741533461:
                                    tint = filter.equals("pop-test-glasses") ? Color.argb(120, 33, 150, 243) : 0;
                                    break;
                                case 2023218071:
                                    tint = filter.equals("pop-test-filter") ? Color.argb(120, 233, 30, 99) : 0;
                                    break;
                                default:
                                    tint = 0;
                                    break;
                            }
                        }
                        paint2.setColor(tint);
                        canvas.drawRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), paint2);
                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                        // Each capture gets a new name from the first 8 characters of a random
                        // UUID. Files go to the app cache directory, so the system may reclaim
                        // them.
                        file = new File(view.context.getCacheDir(), "zaltezo_ar_" + StringsKt.take(uuid, 8) + ".jpg");
                        stream = new FileOutputStream(file);
                    } catch (Throwable error) {
                        // Failures while building the image or opening the file happen before any
                        // stream exists, so nothing needs closing here.
                        result.error("capture_failed", error.getMessage(), null);
                        return;
                    }
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    } catch (Throwable th) {
                        Throwable error = th;
                        try {
                            // closes the stream, keeping th as the primary failure
                            CloseableKt.closeFinally(stream, th);
                        } catch (Throwable closeError) {
                            error = closeError;
                        }
                        // The reported message comes from the compress failure itself, unless
                        // closing the stream threw out of `closeFinally`.
                        result.error("capture_failed", error.getMessage(), null);
                        return;
                    }
                    try {
                        stream.close();
                        bitmap.recycle();
                        // Dart receives the absolute path of the JPEG, written at quality 90, only
                        // after the stream closes successfully.
                        result.success(file.getAbsolutePath());
                    } catch (Throwable error) {
                        result.error("capture_failed", error.getMessage(), null);
                    }
                    return;
                }
                break;
            case 1158616740:
                if (str.equals("isSupported")) {
                    boolean supported = true;
                    try {
                        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this.context);
                        Intrinsics.checkNotNullExpressionValue(availability, "checkAvailability(...)");
                        // Only `SUPPORTED_INSTALLED` counts as supported. Every other availability
                        // value, including devices that could install ARCore later, and any
                        // exception both yield false.
                        supported = availability == ArCoreApk.Availability.SUPPORTED_INSTALLED;
                    } catch (Throwable e) {
                        supported = false;
                    }
                    result.success(Boolean.valueOf(supported));
                    return;
                }
                break;
            case 3540994:
                if (str.equals("stop")) {
                    ArFaceView view = this.viewFactory.view;
                    // `stop` pauses but keeps the session, so a later `start` can resume it. When
                    // nothing is running, it still returns success.
                    if (view != null && view.running) {
                        Session session = view.session;
                        if (session != null) {
                            session.pause();
                        }
                        view.running = false;
                    }
                    result.success(null);
                    return;
                }
                break;
        }
        result.notImplemented();
    }

    @Override
    public final void onListen(EventChannel.EventSink events) {
        this.eventSink = events;
    }

    @Override
    public final void onCancel() {
        this.eventSink = null;
    }
}
