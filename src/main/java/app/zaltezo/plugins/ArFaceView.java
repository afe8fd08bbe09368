/*
 * A platform view whose visible content is a full-screen `FrameLayout` holding one transparent
 * overlay view. It also holds the ARCore session, the running flag and the filter id, which
 * `ArFacePlugin` reads and writes directly. `dispose` pauses the session if it is running, then
 * closes and drops it.
 */
package app.zaltezo.plugins;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ar.core.Session;

import io.flutter.plugin.platform.PlatformView;

import kotlin.jvm.internal.Intrinsics;

public final class ArFaceView implements PlatformView {
    public final Context context;
    public final ArFacePlugin plugin;
    public final FrameLayout container;
    public final View overlay;
    /**
     * Null until the first `start`. The plugin creates it, and `dispose` nulls it again.
     */
    public Session session;
    public boolean running;
    public String filterId;

    public ArFaceView(Context context, ArFacePlugin plugin) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        this.context = context;
        this.plugin = plugin;
        FrameLayout frameLayout = new FrameLayout(context);
        View view = new View(context);
        view.setBackgroundColor(0);
        this.overlay = view;
        // -1 is `MATCH_PARENT` on both axes, so the tint set by `setFilter` covers the whole
        // container.
        frameLayout.addView(this.overlay, new FrameLayout.LayoutParams(-1, -1));
        this.container = frameLayout;
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final void dispose() {
        if (this.running) {
            Session active = this.session;
            if (active != null) {
                active.pause();
            }
            this.running = false;
        }
        Session current = this.session;
        if (current != null) {
            current.close();
        }
        // With the session nulled, any later `start` on this view builds a new session instead of
        // touching the closed one.
        this.session = null;
    }
}
