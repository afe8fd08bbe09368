/*
 * Turns a Dart `scheduleUpload` call into a one-off background job that runs
 * `BackgroundUploadWorker` once the device has network. The arguments are validated and packed
 * into the job's input data. Metadata is flattened to a JSON string because input data holds only
 * simple values. The job is enqueued under a unique name derived from the task id. Dart gets an
 * immediate null result, while upload outcomes arrive later as events. The sink and handler are
 * static so the upload code, which runs outside this plugin instance, can post results to
 * whichever listener is current.
 */
package app.zaltezo.plugins;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.zaltezo.android.BackgroundUploadWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundUploadPlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    public final Context context;

    /**
     * `volatile` because the upload code reads it from a worker thread, while `onListen` and
     * `onCancel` write it on the main thread.
     */
    public static volatile EventChannel.EventSink eventSink;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundUploadPlugin(Context context, FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        this.context = context;
        MethodChannel methodChannel = new MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "app.zaltezo/upload_bg");
        EventChannel eventChannel = new EventChannel(flutterEngine.dartExecutor.binaryMessenger, "app.zaltezo/upload_bg/events");
        methodChannel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) throws JSONException {
        Intrinsics.checkNotNullParameter(call, "call");
        if (Intrinsics.areEqual(call.method, "scheduleUpload")) {
            String taskId = call.argument("taskId");
            String filePath = call.argument("filePath");
            String uploadUrl = call.argument("uploadUrl");
            String contentType = call.argument("contentType");
            Map map = call.argument("metadata");
            // Missing metadata becomes an empty map, which still serialises as an empty JSON
            // object.
            Map metadata = map == null ? MapsKt.emptyMap() : map;
            boolean valid = true;
            // Each of the four strings must be non-null and non-empty, and an empty string is
            // rejected just like an absent one. `metadata` is the only optional argument.
            if (taskId == null || taskId.length() == 0) {
                valid = false;
            } else if (filePath == null || filePath.length() == 0) {
                valid = false;
            } else if (uploadUrl == null || uploadUrl.length() == 0) {
                valid = false;
            } else if (contentType == null || contentType.length() == 0) {
                valid = false;
            }
            if (!valid) {
                result.error("BAD_ARGS", "missing required scheduleUpload args", null);
                return;
            }
            Map inputMap = new HashMap();
            inputMap.put("taskId", taskId);
            inputMap.put("filePath", filePath);
            inputMap.put("uploadUrl", uploadUrl);
            inputMap.put("contentType", contentType);
            JSONObject metaJson = new JSONObject();
            // Keys and values are cast to `String`, so metadata must be a string-to-string map.
            for (Map.Entry kv : (Set<Map.Entry>) metadata.entrySet()) {
                metaJson.put((String) kv.getKey(), (String) kv.getValue());
            }
            String metadataJson = metaJson.toString();
            Intrinsics.checkNotNullExpressionValue(metadataJson, "toString(...)");
            inputMap.put("metadataJson", metadataJson);
            Data inputData = new Data(inputMap);
            Data.toByteArrayInternal(inputData);
            Set uris = new LinkedHashSet();
            // The only requirement is a connected network. No other condition is set, and no
            // content-URI triggers are used.
            Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, CollectionsKt.toSet(uris));
            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(BackgroundUploadWorker.class);
            workRequestBuilder.workSpec.input = inputData;
            workRequestBuilder.workSpec.constraints = constraints;
            String tag = "zaltezo-bg-upload-" + taskId;
            Intrinsics.checkNotNullParameter(tag, "tag");
            // The tag and the unique work name share the same prefix plus task id.
            workRequestBuilder.tags.add(tag);
            OneTimeWorkRequest request = workRequestBuilder.build();
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(this.context);
            String uniqueName = "zaltezo-bg-upload-" + taskId;

            // `REPLACE` means scheduling the same task id again cancels any pending or running job
            // for it and starts the new request in its place.
            new WorkContinuationImpl(workManager, uniqueName, ExistingWorkPolicy.REPLACE, Collections.singletonList(request)).enqueue();
            // Success means the job was enqueued, not that the upload finished.
            result.success(null);
            return;
        }
        result.notImplemented();
    }

    @Override
    public final void onListen(EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public final void onCancel() {
        eventSink = null;
    }
}
