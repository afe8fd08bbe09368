// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
    public final StandardMessageCodec codec;

    public PlatformViewFactory(StandardMessageCodec codec) {
        this.codec = codec;
    }

    public abstract PlatformView create(Context context, Object args);
}
