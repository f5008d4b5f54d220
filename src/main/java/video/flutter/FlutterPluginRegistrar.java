/*
 * When attached to a Flutter engine, registers a PlayerViewFactory under the view type
 * "player_view" and hands it the engine's messenger, so each player it creates can open its
 * channels. Detaching from the engine releases nothing.
 */
package video.flutter;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterPluginRegistrar implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        PlayerViewFactory factory = new PlayerViewFactory(binaryMessenger);

        binding.getPlatformViewRegistry().registerViewFactory("player_view", factory);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }
}
