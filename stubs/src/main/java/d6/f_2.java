// Stand-in for Flutter's binary messenger: keeps the channel handlers and plays Dart's side of each call.
package d6;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    private final Map<String, m_2> methodHandlers = new HashMap<>();
    private final Map<String, h_2> streamHandlers = new HashMap<>();

    public void setMethodHandler(String channel, m_2 handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, h_2 handler) {
        streamHandlers.put(channel, handler);
    }

    /** Delivers a method call to the channel's handler; the reply may arrive later, on the main looper. */
    public Reply invoke(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        m_2 handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.a();
            return reply;
        }
        try {
            handler.n(new J2.e_2(method, arguments), reply);
        } catch (Exception e) {
            reply.c("error", e.getMessage(), null);
        }
        return reply;
    }

    /** Starts listening on an event channel; events reach the given sink. */
    public void listen(String channel, g sink) {
        streamHandlers.get(channel).z(sink);
    }

    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel();
    }

    /** What Dart receives for one method call. */
    public static final class Reply implements c6.p_2 {
        public boolean done;
        public boolean notImplemented;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        @Override
        public void a() {
            finish();
            notImplemented = true;
        }

        @Override
        public void b(Object result) {
            finish();
            value = result;
        }

        @Override
        public void c(String code, String message, Object details) {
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
