/*
 * Sets up the Flutter engine with the app's three native plugins, each built on the application
 * context.
 */
package app.zaltezo.android;

import app.zaltezo.plugins.ArFacePlugin;
import app.zaltezo.plugins.BackgroundUploadPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import plugin.MediaPlugin;

/**
 * The app's start: registers the native plugins on the engine that Flutter hands over.
 */
public final class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The base setup runs first, and the plugins are added afterwards.
        super.configureFlutterEngine(flutterEngine);
        // The instances are not stored; MediaPlugin's constructor shows a plugin keeping itself
        // reachable through the channel handlers it registers.
        new ArFacePlugin(getApplicationContext(), flutterEngine);
        new BackgroundUploadPlugin(getApplicationContext(), flutterEngine);
        new MediaPlugin(getApplicationContext(), flutterEngine);
    }
}
