/*
 * A `Runnable` that turns one upload outcome into a map and sends it to an event sink. The upload
 * code posts it to the main handler so the sink is used on the main thread.
 */
package app.zaltezo.plugins;

import io.flutter.plugin.common.EventChannel;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UploadResultTask implements Runnable {
    /**
     * Captured when the task is created. The event goes to this sink even if the listener changes
     * before `run`.
     */
    public final EventChannel.EventSink eventSink;
    public final String taskId;
    public final boolean success;
    public final Integer statusCode;
    public final String errorMessage;

    public UploadResultTask(String taskId, boolean success, Integer statusCode, String errorMessage, EventChannel.EventSink eventSink) {
        this.taskId = taskId;
        this.success = success;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
        this.eventSink = eventSink;
    }

    @Override
    public final void run() {
        // `taskId` and `success` are always present. `statusCode` and `errorMessage` are added
        // only when non-null. For example, a missing file yields `{taskId, success: false,
        // errorMessage}` with no `statusCode`, and a 201 response yields `{taskId, success: true,
        // statusCode: 201}`.
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("taskId", this.taskId);
        pairs[1] = new Pair("success", Boolean.valueOf(this.success));
        LinkedHashMap event = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        MapsKt.putAll(event, pairs);
        if (this.statusCode != null) {
            event.put("statusCode", this.statusCode);
        }
        if (this.errorMessage != null) {
            event.put("errorMessage", this.errorMessage);
        }
        this.eventSink.success(event);
    }
}
