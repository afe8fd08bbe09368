/*
 * Creates `ArFaceView` instances for the registered view type and remembers only the newest one in
 * `view`, which is how `ArFacePlugin` finds the view its commands act on.
 */
package app.zaltezo.plugins;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ArFaceViewFactory extends PlatformViewFactory {
    public final ArFacePlugin plugin;
    public ArFaceView view;

    public ArFaceViewFactory(ArFacePlugin plugin) {
        super(StandardMessageCodec.INSTANCE);
        this.plugin = plugin;
    }

    @Override
    public final PlatformView create(Context context, Object args) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArFaceView arFaceView = new ArFaceView(context, this.plugin);
        this.view = arFaceView;
        return arFaceView;
    }
}
