// Stand-in for Flutter's FlutterActivity: makes the engine and lets the app register its plugins on it.
package io.flutter.embedding.android;

import io.flutter.embedding.engine.FlutterEngine;

import android.app.Activity;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    private FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
    }

    /**
     * Empty in this stub, unlike Flutter, whose default body registers the app's generated
     * plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine, for the host's side (what Dart does) to call the channels. */
    public FlutterEngine getFlutterEngine() {
        return engine;
    }
}
