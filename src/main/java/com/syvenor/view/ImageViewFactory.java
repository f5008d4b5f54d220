package com.syvenor.view;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.b_2;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import channel.BinaryMessenger;

/**
 * Creates one ImagePlatformView per Flutter view request and hands the shared messenger to each.
 */
public class ImageViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public ImageViewFactory(BinaryMessenger binaryMessenger) {
        super(b_2.a_5);
        this.messenger = binaryMessenger;
    }

    @NonNull
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new ImagePlatformView(context, viewId, messenger, args);
    }
}
