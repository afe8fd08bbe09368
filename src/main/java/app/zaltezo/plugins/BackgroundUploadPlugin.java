package app.zaltezo.plugins;

import A2.w_2;
import A2.y_2;

import B2.t_2;

import V3.v_2;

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

/**
 * Schedules file uploads as background work that runs only with network access, and streams their
 * results to Dart.
 */
public final class BackgroundUploadPlugin implements d6.m_2, d6.h_2 {

    public final Context context;

    /**
     * Static and volatile so the upload code, running off the main thread, can read the current
     * listener. Null when no Dart listener is attached.
     */
    public static volatile d6.g eventSink;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundUploadPlugin(Context context, T5.c_2 flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        this.context = context;
        J2.i_2 methodChannel = new J2.i_2(flutterEngine.c.e, "app.zaltezo/upload_bg");
        v_2 eventChannel = new v_2(flutterEngine.c.e, "app.zaltezo/upload_bg/events");
        methodChannel.t(this);
        eventChannel.S(this);
    }

    @Override
    public final void n(J2.e_2 call, c6.p_2 result) throws JSONException {
        Intrinsics.checkNotNullParameter(call, "call");
        // scheduleUpload is the only method. Any other name is reported as not implemented.
        if (Intrinsics.areEqual((String) call.b, "scheduleUpload")) {
            String taskId = (String) call.g("taskId");
            String filePath = (String) call.g("filePath");
            String uploadUrl = (String) call.g("uploadUrl");
            String contentType = (String) call.g("contentType");
            Map map = (Map) call.g("metadata");
            // metadata is optional; absent means no extra headers.
            Map metadata = map == null ? MapsKt.emptyMap() : map;
            boolean valid = true;
            // taskId, filePath, uploadUrl and contentType must all be non-null and non-empty,
            // otherwise BAD_ARGS.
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
                result.c("BAD_ARGS", "missing required scheduleUpload args", null);
                return;
            }
            Map inputMap = new HashMap();
            inputMap.put("taskId", taskId);
            inputMap.put("filePath", filePath);
            inputMap.put("uploadUrl", uploadUrl);
            inputMap.put("contentType", contentType);
            JSONObject metaJson = new JSONObject();
            // Metadata keys and values must be strings; other value types fail the cast. The map
            // is flattened into one JSON string, which the upload side parses back into headers.
            for (Map.Entry kv : (Set<Map.Entry>) metadata.entrySet()) {
                metaJson.put((String) kv.getKey(), (String) kv.getValue());
            }
            String metadataJson = metaJson.toString();
            Intrinsics.checkNotNullExpressionValue(metadataJson, "toString(...)");
            inputMap.put("metadataJson", metadataJson);
            A2.j_2 inputData = new A2.j_2(inputMap);
            A2.j_2.c(inputData);
            Set uris = new LinkedHashSet();
            // CONNECTED: the upload waits until a network connection is available.
            A2.e_2 constraints = new A2.e_2(w_2.CONNECTED, false, false, false, false, -1L, -1L, CollectionsKt.toSet(uris));
            J2.m_2 workRequestBuilder = new J2.m_2(BackgroundUploadWorker.class);
            ((J2.o) workRequestBuilder.c).e = inputData;
            ((J2.o) workRequestBuilder.c).j = constraints;
            String tag = "zaltezo-bg-upload-" + taskId;
            Intrinsics.checkNotNullParameter(tag, "tag");
            ((LinkedHashSet) workRequestBuilder.d).add(tag);
            y_2 request = workRequestBuilder.h();
            t_2 workManager = t_2.b(this.context);
            // The name is derived from taskId. Scheduling the same taskId again uses REPLACE, so a
            // pending upload for that id is replaced rather than duplicated.
            String uniqueName = "zaltezo-bg-upload-" + taskId;

            new B2.o(workManager, uniqueName, A2.k_2.REPLACE, Collections.singletonList(request)).a();
            result.b(null);
            return;
        }
        result.a();
    }

    @Override
    public final void z(d6.g events) {
        eventSink = events;
    }

    @Override
    public final void onCancel() {
        eventSink = null;
    }
}
