package app.zaltezo.plugins;

import android.content.Context;

import d6.t_2;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ArFaceViewFactory extends PlatformViewFactory {
    public final ArFacePlugin plugin;
    /**
     * Only the latest created view is kept; an earlier view is no longer reachable by plugin
     * commands.
     */
    public ArFaceView view;

    public ArFaceViewFactory(ArFacePlugin plugin) {
        super(t_2.a);
        this.plugin = plugin;
    }

    @Override
    public final PlatformView a(Context context, Object args) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArFaceView arFaceView = new ArFaceView(context, this.plugin);
        this.view = arFaceView;
        return arFaceView;
    }
}
