// Stand-in for the Flutter engine: holds the Dart executor's messenger and the platform view registry.
package T5;

import android.content.Context;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

public final class c_2 {
    /** The Dart executor; its field e is the binary messenger the channels use. */
    public final Executor c = new Executor();
    /** The platform views controller; a.b maps view types to their factories. */
    public final Views s = new Views();

    public static final class Executor {
        public final d6.f_2 e = new d6.f_2();
    }

    public static final class Views {
        public final Registry a = new Registry();
    }

    public static final class Registry {
        public final HashMap<String, PlatformViewFactory> b = new HashMap<>();
    }

    /** The host's side: creates a platform view of a registered type, as a Flutter widget mounting it does. */
    public PlatformView createView(String viewType, Context context, Object args) {
        PlatformViewFactory factory = s.a.b.get(viewType);
        if (factory == null) {
            throw new IllegalArgumentException("no factory for view type " + viewType);
        }
        return factory.a(context, args);
    }
}
