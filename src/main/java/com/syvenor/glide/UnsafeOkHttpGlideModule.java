/*
 * Glide app module that swaps the loader for GlideUrl-to-InputStream requests for one backed by a
 * single OkHttp client, so image URLs are fetched through OkHttp.
 */
package com.syvenor.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Registered as a [GlideModule] to have Glide load URLs through an
 * [OkHttpClient] with the platform's default certificate validation.
 */
@GlideModule
public class UnsafeOkHttpGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning the manifest for older-style modules, so
        // only this annotated module configures it.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient();
        // replace, unlike append, drops the loaders already registered for GlideUrl to
        // InputStream, so every such request uses this one client built with OkHttp's default
        // settings.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
