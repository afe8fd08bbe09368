// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
    public PlatformViewFactory(StandardMessageCodec codec) {
    }

    /**
     * Takes no view id in this stub, unlike Flutter's create(Context, int, Object).
     */
    public abstract PlatformView create(Context context, Object args);
}
