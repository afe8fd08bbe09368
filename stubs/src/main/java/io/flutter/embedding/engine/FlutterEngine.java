// Stand-in for the Flutter engine: holds the Dart executor's messenger and the platform view registry.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

/**
 * Built without a Context in this stub, unlike Flutter's FlutterEngine, whose constructor needs
 * one; its parts are public fields rather than getters such as getDartExecutor().
 */
public final class FlutterEngine {
    /** The Dart executor; its binaryMessenger is what the channels use. */
    public final DartExecutor dartExecutor = new DartExecutor();
    /** The platform views controller; its registry maps view types to their factories. */
    public final PlatformViewsController platformViewsController = new PlatformViewsController();

    public static final class DartExecutor {
        public final BinaryMessenger binaryMessenger = new BinaryMessenger();
    }

    public static final class PlatformViewsController {
        public final PlatformViewRegistry registry = new PlatformViewRegistry();
    }

    public static final class PlatformViewRegistry {
        public final HashMap<String, PlatformViewFactory> viewFactories = new HashMap<>();
    }

    /** The host's side: creates a platform view of a registered type, as a Flutter widget mounting it does. */
    public PlatformView createView(String viewType, Context context, Object args) {
        PlatformViewFactory factory = platformViewsController.registry.viewFactories.get(viewType);
        if (factory == null) {
            throw new IllegalArgumentException("no factory for view type " + viewType);
        }
        return factory.create(context, args);
    }
}
