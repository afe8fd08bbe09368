/*
 * Forwards content changes to Flutter: when the observed content changes, it sends a null event
 * into the plugin's event sink, on the handler given to the constructor.
 */
package app.zaltezo.plugins;

import android.database.ContentObserver;
import android.os.Handler;

import io.flutter.plugin.common.EventChannel;

import plugin.MediaPlugin;

public final class MediaObserver extends ContentObserver {
    public final int task;
    public final MediaPlugin plugin;

    public MediaObserver(MediaPlugin plugin, Handler handler, int task) {
        super(handler);
        this.task = task;
        this.plugin = plugin;
    }

    @Override
    public final void onChange(boolean z) {
        // Both branches send the same null event, so the task value does not change what happens;
        // with no sink attached, the change is dropped.
        switch (this.task) {
            case 0:
                EventChannel.EventSink sink = this.plugin.eventSink;
                if (sink != null) {
                    sink.success(null);
                    break;
                }
                break;
            default:
                EventChannel.EventSink otherSink = this.plugin.eventSink;
                if (otherSink != null) {
                    otherSink.success(null);
                    break;
                }
                break;
        }
    }
}
