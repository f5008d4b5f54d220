/*
 * Collects a trimmed feedback text and at most two image Uris, posts them through FlutterBridge,
 * then closes. Images come from the system content picker via startActivityForResult, and
 * onActivityResult fills the first free slot. Every change to the slots goes through setImages,
 * which keeps image1, image2 and the visible tiles in step. Submitting with an empty text does
 * nothing.
 */
package com.syvenor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.binding.FeedbackBinding;
import app.bridge.AppLocale;
import app.bridge.FlutterBridge;

/**
 * General feedback: a text and up to two images picked from the device. It goes to Dart as the
 * "feedback" event.
 */
public class FeedbackActivity extends Activity {
    /**
     * onActivityResult checks this request code to recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;
    private FeedbackBinding binding;
    /**
     * image2 is only ever set while image1 is set, because every setImages call passes either a
     * null second Uri or a non-null first one.
     */
    private Uri image1;
    private Uri image2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(AppLocale.getString("feedback"));
        binding.tvFeedbackTip.setText(AppLocale.getString("feedback_tip"));
        binding.btnSubmit.setText(AppLocale.getString("submit"));
        binding.ivBack.setOnClickListener(v -> finish());
        binding.flFeedbackAdd.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        // Deleting the first image moves the second into its slot, so filled slots always start
        // from the first.
        binding.ivDelete1.setOnClickListener(v -> setImages(image2, null));
        binding.ivDelete2.setOnClickListener(v -> setImages(image1, null));
        binding.btnSubmit.setOnClickListener(v -> submit());
        // Starts with both slots empty: the image tiles are hidden and Add is shown.
        setImages(null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, leaves the slots as they are.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // With both slots full the Add tile is hidden. If a result still arrived then, it
            // would replace the second image.
            if (image1 == null) setImages(data.getData(), null);
            else setImages(image1, data.getData());
        }
    }

    /** Shows the filled slots in order; Add stays while a slot is free. */
    private void setImages(Uri first, Uri second) {
        image1 = first;
        image2 = second;
        binding.flFeedback1.setVisibility(first == null ? View.GONE : View.VISIBLE);
        binding.flFeedback2.setVisibility(second == null ? View.GONE : View.VISIBLE);
        binding.ivFeedback1.setImageURI(first);
        binding.ivFeedback2.setImageURI(second);
        binding.flFeedbackAdd.setVisibility(second == null ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        String content = binding.etFeedback.getText().toString().trim();
        if (content.isEmpty()) return;
        List<String> images = new ArrayList<>();
        // Images are sent as Uri strings in slot order. The list is empty when no image was
        // picked.
        if (image1 != null) images.add(image1.toString());
        if (image2 != null) images.add(image2.toString());
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("images", images);
        FlutterBridge.getInstance(this).postEvent("feedback", params);
        finish();
    }
}
