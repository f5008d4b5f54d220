package com.syvenor;

import androidx.annotation.NonNull;

import app.bridge.FlutterBridge;
import com.syvenor.view.ImageViewPlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import video.flutter.FlutterPluginRegistrar;

/**
 * Launcher: the Flutter UI, joined to the native side through the channels and platform views set up here.
 */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new FlutterPluginRegistrar());
        flutterEngine.getPlugins().add(new ImageViewPlugin());
        // The bridge keeps its first Context and opens the player from it, so this Activity must be
        // its first caller.
        FlutterBridge.getInstance(this).setupChannels(flutterEngine);
    }
}
