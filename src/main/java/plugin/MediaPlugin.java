/*
 * Bridges MediaStore to Flutter. permissionStatus is answered inline, while listRecent, thumbnail
 * and copyToCache each become a numbered MediaWorker task on a single-thread executor. Content
 * changes reach Dart through the event sink. onListen and onCancel register and remove the two
 * observers as a pair, and eventSink is non-null only between them.
 */
package plugin;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.zaltezo.plugins.MediaObserver;
import app.zaltezo.plugins.MediaWorker;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives Flutter the device's recent photos and videos: the permission state, the listing,
 * thumbnails and cache copies on the method channel, and content changes on the event channel.
 * The media tasks run on a background executor and reply on the main thread.
 */
public final class MediaPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    public final Context context;
    public final ContentResolver contentResolver;
    /**
     * Bound to the main looper; the observers are built with it so that their change callbacks run
     * on the main thread.
     */
    public final Handler handler;
    /**
     * A single thread, so the media tasks run one at a time in the order the calls arrived.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Set while a Dart listener is attached; the observers post a null event to it on each change. */
    public EventChannel.EventSink eventSink;
    public MediaObserver imagesObserver;
    public MediaObserver videosObserver;

    public MediaPlugin(Context context, FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.handler = new Handler(Looper.getMainLooper());
        new MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "app.zaltezo/media").setMethodCallHandler(this);
        new EventChannel(flutterEngine.dartExecutor.binaryMessenger, "app.zaltezo/media/events").setStreamHandler(this);
    }

    /** "granted" when the app may read both images and videos at its SDK level, else "denied". */
    public final String permissionStatus() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= 33) {
            granted = isGranted(Manifest.permission.READ_MEDIA_IMAGES) && isGranted(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            granted = isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return granted ? "granted" : "denied";
    }

    private boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        int task;
        if ("permissionStatus".equals(method)) {
            // Answered inline on the calling thread, not through the executor.
            result.success(permissionStatus());
            return;
        } else if ("listRecent".equals(method)) {
            task = 0;
        } else if ("thumbnail".equals(method)) {
            task = 1;
        } else if ("copyToCache".equals(method)) {
            task = 2;
        } else {
            result.notImplemented();
            return;
        }
        // The task numbers are 0 = listRecent, 1 = thumbnail and 2 = copyToCache; the MediaWorker
        // gets the plugin, so it can reach the handler and the sink.
        executor.execute(new MediaWorker(this, call, result, task));
    }

    @Override
    public final void onListen(EventChannel.EventSink events) {
        this.eventSink = events;
        imagesObserver = new MediaObserver(this, handler, 0);
        videosObserver = new MediaObserver(this, handler, 1);
        // notifyForDescendants is true, so changes to individual item Uris under each collection
        // also notify.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imagesObserver);
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videosObserver);
    }

    @Override
    public final void onCancel() {
        // The observers are only set by onListen, so a cancel that did not follow a listen skips
        // unregistering.
        if (imagesObserver != null) {
            contentResolver.unregisterContentObserver(imagesObserver);
            contentResolver.unregisterContentObserver(videosObserver);
            imagesObserver = null;
            videosObserver = null;
        }
        this.eventSink = null;
    }
}
