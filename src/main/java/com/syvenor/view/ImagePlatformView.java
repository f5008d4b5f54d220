/*
 * Shows a Glide-loaded image inside a FrameLayout for Flutter, with a placeholder (shimmer, logo
 * and text) laid over it until the load resolves. The constructor reads the creation arguments,
 * sizes the container, builds the placeholder and then starts the load. The Glide listener and
 * showError both act on the placeholder views, so setupPlaceholder must run before loadImage. On
 * success the placeholder is removed. On failure, or when AppLocale.isCached(url) is true, the
 * image view is removed and the placeholder label is shown. reportTurboUrl runs on failure, on a
 * network load and on dispose.
 */
package com.syvenor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.AppLocale;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.video_mobile.R;

import db.SdkManager;

import io.flutter.plugin.platform.PlatformView;

import java.util.Arrays;
import java.util.Map;

import model.GroupLogoModel;

import app.core.AppUtils;

public class ImagePlatformView implements PlatformView, MethodChannel.MethodCallHandler {
    private final Context context;
    private final ImageView imageView;
    private final FrameLayout container;
    /**
     * A null url makes the constructor return before sizing, placeholder and load, so the
     * container stays empty and the placeholder fields stay null.
     */
    private final String url;
    private String placeholderLabel;
    private TextView placeholderTextView;
    private View placeholderView;
    private ImageView logoView;
    private Integer scaleType;
    private ShimmerFrameLayout shimmerView;

    ImagePlatformView(Context context, int viewId, BinaryMessenger messenger, Object args) {
        this.context = context;
        this.imageView = new ImageView(context);
        this.container = new FrameLayout(context);

        // args is the creation-params map decoded by StandardMessageCodec in ImageViewFactory;
        // width and height are given in dp.
        var params = (Map<String, Object>) args;
        this.url = (String) params.get("url");

        if (this.url == null) {
            return;
        }

        var width = (Integer) params.get("width");
        var height = (Integer) params.get("height");
        this.placeholderLabel = (String)params.get("placeholderText");
        this.scaleType = (Integer) params.get("scaleType");
        // The default of 2 selects CenterCrop in loadImage.
        if(this.scaleType == null){
            this.scaleType = 2;
        }
        this.container.setId(viewId);
        this.container.addView(this.imageView);
        // A missing width or height falls back to MATCH_PARENT; a given value is converted from dp
        // to pixels by AppUtils.dpToPx.
        this.container.setLayoutParams(
            new FrameLayout.LayoutParams(
                width != null ? AppUtils.dpToPx(context, width) : FrameLayout.LayoutParams.MATCH_PARENT,
                height != null ? AppUtils.dpToPx(context, height) : FrameLayout.LayoutParams.MATCH_PARENT
            )
        );

        setupPlaceholder();
        loadImage();
    }

    // For "turbo" URLs, cancel the SDK download named by the last path segment
    private void reportTurboUrl() {
        if (this.url == null) return;
        if (this.url.contains("turbo")) {
            // The query string is dropped before splitting on "/", so for example
            // "a/turbo/b.jpg?t=1" yields the key "b.jpg".
            var segments = Arrays.asList(this.url.split("\\?")[0].split("/"));
            var key = segments.get(segments.size() - 1);
            SdkManager.getInstance(context).cancelDownload(key);
        }
    }

    /**
     * The placeholder stays in place with its shimmer stopped; with a null message the text and
     * logo keep whatever state the layout gave them.
     */
    private void showError(String message) {
        reportTurboUrl();
        this.shimmerView.stopShimmer();
        this.container.removeView(this.imageView);
        if(message != null) {
            placeholderTextView.setText(message);
            placeholderTextView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        }
    }

    private void loadImage() {
        this.imageView.setAdjustViewBounds(true);
        // Both callbacks return false, so Glide still does its default handling: it sets the
        // drawable, or the error state.
        var listener = new RequestListener() {
            private void removePlaceholder() {
                container.removeView(placeholderView);
            }
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                 showError(placeholderLabel);
                 AppLocale.recordFailure(url);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                shimmerView.stopShimmer();
                AppLocale.recordSuccess(url);
                // The removal is posted to the container, so it runs after this callback has
                // returned.
                container.post(this::removePlaceholder);
                // Only network loads call reportTurboUrl; disk-cache hits don't.
                if (dataSource == DataSource.REMOTE)
                    reportTurboUrl();

                return false;
            }
        };

        // When this is true no Glide request is made at all.
        if (AppLocale.isCached(url)) {
            showError(placeholderLabel);
            return;
        }
        RequestBuilder<Drawable> requestBuilder;
        var model = new GroupLogoModel(url);
        // Skipping the memory cache while using DiskCacheStrategy.ALL makes every view decode its
        // image from disk or the network.
        requestBuilder = Glide.with(context)
                    .load(model)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        // scaleType 2 uses CenterCrop, any other value FitCenter. Both are followed by
        // RoundedCorners(8).
        requestBuilder = requestBuilder.transform(scaleType == 2 ? new CenterCrop():new FitCenter(), new RoundedCorners(8));
        requestBuilder.listener(listener).into(this.imageView);
    }

    private void setupPlaceholder() {
        this.placeholderView = View.inflate(this.context, R.layout.layout_place_holder, null);
        logoView = placeholderView.findViewById(R.id.image_logo);
        // The logo depends on AppUtils.getFlavorName(). Other values keep the layout's default
        // image.
        if(AppUtils.getFlavorName().equals("zoku")) {
            logoView.setImageResource(R.mipmap.default_pic_zoko);
        }else if(AppUtils.getFlavorName().equals("netfly")){
            logoView.setImageResource(R.mipmap.image_logo_netfly);
        }
        this.shimmerView = this.placeholderView.findViewById(R.id.shimmer_view_container);
        placeholderTextView = this.placeholderView.findViewById(R.id.tv_place_holder_text);
        this.container.addView(this.placeholderView);
        // setTextSize(float) uses sp, giving 16sp for the "mobile" flavor and 30sp for every other
        // flavor.
        placeholderTextView.setTextSize(AppUtils.getFlavorName().equals("mobile") ? 16 : 30);
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public void dispose() {
        // Clearing the Glide request also stops a load that is still in flight; for a null url,
        // reportTurboUrl returns immediately.
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            Glide.with(this.context).clear(this.imageView);
            reportTurboUrl();
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result resultCallback) {

    }
}
