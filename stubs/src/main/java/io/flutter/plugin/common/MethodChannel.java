// Stand-in for Flutter's MethodChannel: registers a channel's call handler on the messenger.
package io.flutter.plugin.common;

import org.json.JSONException;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodHandler(name, handler);
    }

    public interface MethodCallHandler {
        /**
         * Declares JSONException in this stub, unlike Flutter's onMethodCall, which declares no
         * checked exception.
         */
        void onMethodCall(MethodCall call, Result result) throws JSONException;
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
