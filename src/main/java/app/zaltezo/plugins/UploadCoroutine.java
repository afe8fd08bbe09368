package app.zaltezo.plugins;

import A2.t_2;

import C3.G0_2;
import C3.R7;
import C3.y5_2;

import D3.r3_2;

import U6.s_2;

import android.util.Log;

import app.zaltezo.android.BackgroundUploadWorker;

import e7.u_2;
import e7.w_2;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class UploadCoroutine extends C6.h_2 implements J6.p_2 {
    public final BackgroundUploadWorker worker;

    public UploadCoroutine(BackgroundUploadWorker worker, A6.d_2 completion) {
        super(2, completion);
        this.worker = worker;
    }

    /**
     * Performs one PUT of the file, then reports the outcome both through reportResult and to the
     * Dart event sink if a listener is attached.
     */
    @Override
    public final Object j(Object obj) {
        r3_2.b(obj);
        String taskId = this.worker.b.b.b("taskId");
        String filePath = this.worker.b.b.b("filePath");
        String uploadUrl = this.worker.b.b.b("uploadUrl");
        String contentType = this.worker.b.b.b("contentType");
        String metaJson = this.worker.b.b.b("metadataJson");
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
        // Invalid input fails without a report, because there may be no taskId to report under.
        if (!valid) {
            Log.e("BgUpload", "missing required input");
            return new A2.q_2();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            BackgroundUploadWorker.reportResult(this.worker, taskId, false, null, "file not found: ".concat(filePath));
            return new A2.q_2();
        }
        Pattern pattern = e7.o.c;
        e7.o mediaType = null;
        try {
            mediaType = R7.a(contentType);
        } catch (IllegalArgumentException e) {
            // an unparsable content type uploads without one
        }
        J2.c_2 body = new J2.c_2(22, mediaType, file, false);
        Map metadata = x6.r_2.a;
        // Unparsable metadata is logged and the upload continues with no metadata headers.
        // Non-string JSON values are read as strings.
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
        G0_2 builder = new G0_2();
        if (S6.m_2.i(uploadUrl, "ws:", true)) {
            String substring = uploadUrl.substring(3);
            K6.i_2.d(substring, "this as java.lang.String).substring(startIndex)");
            uploadUrl = "http:".concat(substring);
        } else if (S6.m_2.i(uploadUrl, "wss:", true)) {
            String substring2 = uploadUrl.substring(4);
            K6.i_2.d(substring2, "this as java.lang.String).substring(startIndex)");
            uploadUrl = "https:".concat(substring2);
        }
        K6.i_2.e(uploadUrl, "<this>");
        e7.l_2 urlBuilder = new e7.l_2();
        urlBuilder.c(null, uploadUrl);
        builder.b = urlBuilder.a();
        builder.s("PUT", body);
        // Each metadata entry becomes a header. Keys without the x-amz-meta- prefix are lowercased
        // and prefixed, so "Event" is sent as "x-amz-meta-event". Keys that already carry the
        // prefix, in any case, are sent as given, e.g. "X-Amz-Meta-Id".
        for (Map.Entry header : (Set<Map.Entry>) metadata.entrySet()) {
            String key = (String) header.getKey();
            String value = (String) header.getValue();
            Locale locale = Locale.ROOT;
            String lowerCase = key.toLowerCase(locale);
            K6.i_2.d(lowerCase, "toLowerCase(...)");
            if (!S6.m_2.i(lowerCase, "x-amz-meta-", false)) {
                String lowerCase2 = key.toLowerCase(locale);
                K6.i_2.d(lowerCase2, "toLowerCase(...)");
                key = "x-amz-meta-".concat(lowerCase2);
            }
            builder.q(key, value);
        }
        t_2 outcome;
        Exception failure;
        // Every exception path breaks out of this block to the shared failure report below.
        upload: {
            u_2 response;
            try {
                e7.q_2 okHttpClient = (e7.q_2) this.worker.httpClient.a();
                b4.q_2 request = builder.g();
                okHttpClient.getClass();
                response = new i7.g(okHttpClient, request).c();
            } catch (Exception e) {
                failure = e;
                break upload;
            }
            try {
                int code = response.d;
                // Success is any status from 200 to 299 inclusive.
                boolean isSuccess = 200 <= code && code < 300;
                String error = null;
                if (!isSuccess) {
                    w_2 responseBody = response.g;
                    if (responseBody != null) {
                        error = S6.e_2.v(responseBody.e(), 200);
                    } else {
                        // Without a body, the error text is just the status, e.g. "HTTP 503".
                        error = "HTTP " + code;
                    }
                }
                BackgroundUploadWorker.reportResult(this.worker, taskId, isSuccess, Integer.valueOf(code), error);
                d6.g sink = BackgroundUploadPlugin.eventSink;
                if (sink != null) {
                    BackgroundUploadPlugin.mainHandler.post(new UploadResultTask(taskId, isSuccess, Integer.valueOf(code), error, sink));
                }
                outcome = isSuccess ? new A2.s_2(A2.j_2.c) : new A2.q_2();
            } catch (Throwable th) {
                try {
                    // closes the response, keeping th as the primary failure
                    y5_2.a(response, th);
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
        Log.e("BgUpload", "upload threw: " + failure.getMessage());
        String message = failure.getMessage();
        // Falls back to the exception's class name when it has no message. No status code is sent,
        // because no response was read.
        String error2 = message == null ? failure.getClass().getSimpleName() : message;
        BackgroundUploadWorker.reportResult(this.worker, taskId, false, null, error2);
        d6.g sink = BackgroundUploadPlugin.eventSink;
        if (sink != null) {
            BackgroundUploadPlugin.mainHandler.post(new UploadResultTask(taskId, false, null, error2, sink));
        }
        return new A2.q_2();
    }

    @Override
    public final A6.d_2 h(A6.d_2 completion, Object obj) {
        // Each invocation gets a new instance bound to the given completion.
        return new UploadCoroutine(this.worker, completion);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((UploadCoroutine) h((A6.d_2) obj2, (s_2) obj)).j(w6.i_2.a);
    }
}
