package com.syvenor.view;

import androidx.annotation.NonNull;

import plugins.EnginePlugin;

import channel.BinaryMessenger;

/**
 * Registers ImageViewFactory under the view type "image_view". The Flutter side must request that
 * exact string.
 */
public class ImageViewPlugin implements EnginePlugin {
    @Override
    public void onDetached(@NonNull PluginBinding binding) {
    }

    @Override
    public void onAttached(@NonNull PluginBinding binding) {
        BinaryMessenger messenger = binding.getMessenger();
        var factory = new ImageViewFactory(messenger);

        binding.getViewRegistry().registerViewFactory("image_view", factory);
    }
}
