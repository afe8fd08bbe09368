/*
 * Runs the body of a background upload job. It reads the task fields from the worker's input data
 * and checks that the file exists. It then sends the file in an HTTP PUT with the worker's shared
 * OkHttp client, turning stored metadata into request headers. Every path that has a valid task id
 * reports its outcome twice: through `BackgroundUploadWorker.reportResult`, and as an event posted
 * to `BackgroundUploadPlugin`'s current sink. It returns `Success` only for a 2xx response and
 * `Failure` otherwise. No path asks for a retry.
 */
package app.zaltezo.plugins;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import android.util.Log;

import app.zaltezo.android.BackgroundUploadWorker;

import io.flutter.plugin.common.EventChannel;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class UploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackgroundUploadWorker worker;

    public UploadCoroutine(BackgroundUploadWorker worker, Continuation completion) {
        super(2, completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String taskId = this.worker.getInputData().getString("taskId");
        String filePath = this.worker.getInputData().getString("filePath");
        String uploadUrl = this.worker.getInputData().getString("uploadUrl");
        String contentType = this.worker.getInputData().getString("contentType");
        String metaJson = this.worker.getInputData().getString("metadataJson");
        boolean valid = true;
        if (taskId == null || taskId.length() == 0) {
            valid = false;
        } else if (filePath == null || filePath.length() == 0) {
            valid = false;
        } else if (uploadUrl == null || uploadUrl.length() == 0) {
            valid = false;
        } else if (contentType == null || contentType.length() == 0) {
            valid = false;
        }
        // Bad input is only logged, with no report and no event, because there may be no task id
        // to report against.
        if (!valid) {
            Log.e("BgUpload", "missing required input");
            return new ListenableWorker.Result.Failure();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file fails the job at once. The same message goes to the worker report and
            // to the event, with no status code.
            BackgroundUploadWorker.reportResult(this.worker, taskId, false, null, "file not found: ".concat(filePath));
            EventChannel.EventSink sink = BackgroundUploadPlugin.eventSink;
            if (sink != null) {
                BackgroundUploadPlugin.mainHandler.post(new UploadResultTask(taskId, false, null, "file not found: ".concat(filePath), sink));
            }
            return new ListenableWorker.Result.Failure();
        }
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get(contentType);
        } catch (IllegalArgumentException e) {
            // an unparsable content type uploads without one
        }
        RequestBody body = RequestBody.create(file, mediaType);
        Map metadata = MapsKt.emptyMap();
        // Metadata that is absent or fails to parse leaves the map empty. The upload still goes
        // ahead, just without metadata headers. A non-string value is read with `optString` and an
        // empty-string default.
        if (metaJson != null && metaJson.length() != 0) {
            try {
                JSONObject parsed = new JSONObject(metaJson);
                Map decoded = new LinkedHashMap();
                Iterator it = parsed.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    decoded.put(key, parsed.optString(key, ""));
                }
                metadata = decoded;
            } catch (Exception e) {
                Log.e("BgUpload", "decodeMetadata failed: " + e.getMessage());
            }
        }
        Request.Builder builder = new Request.Builder();
        if (StringsKt.startsWith(uploadUrl, "ws:", true)) {
            String substring = uploadUrl.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            uploadUrl = "http:".concat(substring);
        } else if (StringsKt.startsWith(uploadUrl, "wss:", true)) {
            String substring2 = uploadUrl.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            uploadUrl = "https:".concat(substring2);
        }
        Intrinsics.checkNotNullParameter(uploadUrl, "<this>");
        // `HttpUrl.get` throws on a malformed URL. This call sits outside the guarded upload
        // block, so that exception is not turned into a reported failure here.
        builder.url(HttpUrl.get(uploadUrl));
        builder.method("PUT", body);
        // Each header name is lower-cased with `Locale.ROOT` and given the metadata prefix unless
        // it already has one. Names that already carry the prefix keep their original case.
        // `header()` replaces earlier values, so two keys that differ only in case end up as one
        // header, holding the later value.
        for (Map.Entry header : (Set<Map.Entry>) metadata.entrySet()) {
            String key = (String) header.getKey();
            String value = (String) header.getValue();
            Locale locale = Locale.ROOT;
            String lowerCase = key.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (!StringsKt.startsWith(lowerCase, "x-amz-meta-", false)) {
                String lowerCase2 = key.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                key = "x-amz-meta-".concat(lowerCase2);
            }
            builder.header(key, value);
        }
        ListenableWorker.Result outcome;
        Exception failure;
        // Any exception from executing the call, reading the response, or closing it breaks out of
        // this block to the shared failure path below.
        upload: {
            Response response;
            try {
                OkHttpClient okHttpClient = (OkHttpClient) this.worker.httpClient.getValue();
                Request request = builder.build();
                okHttpClient.getClass();
                response = okHttpClient.newCall(request).execute();
            } catch (Exception e) {
                failure = e;
                break upload;
            }
            try {
                int code = response.code();
                // Only 2xx counts as success. Otherwise the error text is the first 200 characters
                // of the response body, or `HTTP <code>` when there is no body. For example, a 403
                // with a long XML body reports just its first 200 characters.
                boolean isSuccess = 200 <= code && code < 300;
                String error = null;
                if (!isSuccess) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        error = StringsKt.take(responseBody.string(), 200);
                    } else {
                        error = "HTTP " + code;
                    }
                }
                BackgroundUploadWorker.reportResult(this.worker, taskId, isSuccess, Integer.valueOf(code), error);
                EventChannel.EventSink sink = BackgroundUploadPlugin.eventSink;
                if (sink != null) {
                    BackgroundUploadPlugin.mainHandler.post(new UploadResultTask(taskId, isSuccess, Integer.valueOf(code), error, sink));
                }
                outcome = isSuccess ? new ListenableWorker.Result.Success(Data.EMPTY) : new ListenableWorker.Result.Failure();
            } catch (Throwable th) {
                try {
                    // closes the response, keeping th as the primary failure
                    CloseableKt.closeFinally(response, th);
                    throw th;
                } catch (Exception e) {
                    failure = e;
                    break upload;
                }
            }
            try {
                response.close();
                return outcome;
            } catch (Exception e) {
                failure = e;
            }
        }
        // Exceptions carry no status code. When the message is null, the class name is used
        // instead. For example, a `SocketTimeoutException` without a message reports
        // `SocketTimeoutException`.
        Log.e("BgUpload", "upload threw: " + failure.getMessage());
        String message = failure.getMessage();
        String error2 = message == null ? failure.getClass().getSimpleName() : message;
        BackgroundUploadWorker.reportResult(this.worker, taskId, false, null, error2);
        EventChannel.EventSink sink = BackgroundUploadPlugin.eventSink;
        if (sink != null) {
            BackgroundUploadPlugin.mainHandler.post(new UploadResultTask(taskId, false, null, error2, sink));
        }
        return new ListenableWorker.Result.Failure();
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each invocation gets a fresh instance bound to the same worker.
        return new UploadCoroutine(this.worker, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body immediately, passing `Unit` as the resume value.
        return ((UploadCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
