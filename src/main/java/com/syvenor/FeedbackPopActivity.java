/*
 * Shows a feedback box headed by the "title" extra. Submitting a non-empty trimmed text posts it
 * together with the "id" and "title" extras and closes the screen. Cancel closes without posting
 * anything.
 */
package com.syvenor;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.binding.FeedbackPopBinding;
import app.bridge.AppLocale;
import app.bridge.FlutterBridge;

/**
 * Short feedback about one video (extras "id" and "title"): the text goes to Dart as the
 * "feedback" event.
 */
public class FeedbackPopActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackPopBinding binding = FeedbackPopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // An absent extra yields null from getStringExtra, and that null is passed on unchanged in
        // params.
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        binding.tvTitle.setText(title);
        binding.etFeedback.setHint(AppLocale.getString("feedback"));
        binding.btnCancel.setText(AppLocale.getString("cancel"));
        binding.btnSubmit.setText(AppLocale.getString("submit"));
        binding.btnCancel.setOnClickListener(v -> finish());
        binding.btnSubmit.setOnClickListener(v -> {
            String content = binding.etFeedback.getText().toString().trim();
            // Blank input keeps the box open and sends nothing.
            if (content.isEmpty()) return;
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("title", title);
            params.put("content", content);
            FlutterBridge.getInstance(this).postEvent("feedback", params);
            finish();
        });
    }
}
