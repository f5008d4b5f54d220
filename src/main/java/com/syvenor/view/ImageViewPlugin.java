/*
 * Registers ImageViewFactory under the view type "image_view" when attached to a Flutter engine,
 * so that view type creates an ImagePlatformView; detaching does nothing.
 */
package com.syvenor.view;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

public class ImageViewPlugin implements FlutterPlugin {
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        var factory = new ImageViewFactory(messenger);

        binding.getPlatformViewRegistry().registerViewFactory("image_view", factory);
    }
}
