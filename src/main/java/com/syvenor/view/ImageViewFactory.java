/*
 * Builds one ImagePlatformView per Flutter platform-view request. It passes along the creation
 * args, decoded with StandardMessageCodec, and the messenger given to the factory when it was
 * built.
 */
package com.syvenor.view;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class ImageViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public ImageViewFactory(BinaryMessenger binaryMessenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = binaryMessenger;
    }

    @NonNull
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new ImagePlatformView(context, viewId, messenger, args);
    }
}
