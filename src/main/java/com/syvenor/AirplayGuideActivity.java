/*
 * Shows a guide screen whose top text comes from AppLocale under the "guide_top" key; the back
 * icon closes the screen and the go button hands a fixed web address to whatever app handles
 * ACTION_VIEW.
 */
package com.syvenor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.bridge.AppLocale;

import app.binding.AirplayGuideBinding;

public class AirplayGuideActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AirplayGuideBinding binding = AirplayGuideBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(this::onCloseClick);
        binding.tvGuideTop.setText(AppLocale.getString("guide_top"));
        binding.btnGo.setOnClickListener(this::openSite);
    }

    private void onCloseClick(View ignore) {
        finish();
    }

    private void openSite(View ignore) {
        // The screen is not finished here, so returning from the viewing app lands back on the
        // guide.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example"));
        startActivity(intent);
    }

}
