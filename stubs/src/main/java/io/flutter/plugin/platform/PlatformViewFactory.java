// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public final d6.t_2 codec;

    public PlatformViewFactory(d6.t_2 codec) {
        this.codec = codec;
    }

    public abstract PlatformView a(Context context, Object args);
}
