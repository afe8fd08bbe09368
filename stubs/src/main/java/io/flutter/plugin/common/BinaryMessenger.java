// Stand-in for Flutter's binary messenger: keeps the channel handlers and plays Dart's side of each call.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A concrete class in this stub, unlike Flutter, where BinaryMessenger is an interface that the
 * engine's DartExecutor implements.
 */
public final class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    public void setMethodHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** Delivers a method call to the channel's handler; the reply may arrive later, on the main looper. */
    public Reply invoke(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (Exception e) {
            // Sends null details in this stub, unlike Flutter, whose method channel sends the
            // exception's stack trace as the error details.
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** Starts listening on an event channel; events reach the given sink. */
    public void listen(String channel, EventChannel.EventSink sink) {
        streamHandlers.get(channel).onListen(sink);
    }

    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel();
    }

    /** What Dart receives for one method call. */
    public static final class Reply implements MethodChannel.Result {
        public boolean done;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        @Override
        public void notImplemented() {
            finish();
            notImplemented = true;
        }

        @Override
        public void success(Object result) {
            finish();
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            finish();
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
        }

        private void finish() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        @Override
        public String toString() {
            if (notImplemented) {
                return "notImplemented";
            }
            return errorCode != null ? "error(" + errorCode + ", " + errorMessage + ")" : "success(" + value + ")";
        }
    }
}
