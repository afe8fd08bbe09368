// Stand-in for Flutter's FlutterActivity: makes the engine and lets the app register its plugins on it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    private T5.c_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new T5.c_2();
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(T5.c_2 flutterEngine) {
    }

    /** The engine, for the host's side (what Dart does) to call the channels. */
    public T5.c_2 getFlutterEngine() {
        return engine;
    }
}
