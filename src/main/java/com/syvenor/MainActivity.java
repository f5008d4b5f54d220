package com.syvenor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.bridge.FlutterBridge;
import app.download.DownloadHelper;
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
        // The offline-download list stays null until its first query, and every download job reads it. The query
        // posts progress to the bridge, so it runs once the bridge holds this Activity.
        DownloadHelper.getInstance(this).queryDownloadFiles(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openProgram(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openProgram(intent);
    }

    /** A TV home-screen program (TvChannelManager) opens the app with the video it shows. */
    private void openProgram(Intent intent) {
        if (intent != null && intent.hasExtra("videoId")) {
            FlutterBridge.getInstance(this).reportPlayStopAsync(intent.getIntExtra("videoId", 0), intent.getIntExtra("sourceType", 0));
        }
    }
}
