/*
 * Wraps an AlertDialog built from a custom layout that holds an animated GIF spinner and a message
 * line. show and dismiss post their work to the main looper, so either can be called from any
 * thread, and they run in the order they were posted. setMessage writes to the text view directly,
 * without posting.
 */
package com.syvenor.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.video_mobile.R;

import java.util.Objects;

public class LoadingDialog {
    private final AlertDialog dialog;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog, null);
        builder.setView(view);

        ImageView progressBar = view.findViewById(R.id.progress_bar);

        // Load the loading animation into the ImageView
        Glide.with(context)
                .asGif()
                .load(R.mipmap.loading)
                .into(progressBar);

        // Being cancelable, the dialog can also be closed with the back key, without dismiss being
        // called.
        builder.setCancelable(true);

        messageView = view.findViewById(R.id.progress_message);
        dialog = builder.create();
    }

    /**
     * Must run on the main thread; show posts it there.
     */
    private void showWithSize(Context context) {
        dialog.show();
        var windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        var displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        var lp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // The window attributes are applied after dialog.show(). 500 is a size in pixels, so the
        // dialog's physical size changes with screen density.
        lp.width = 500;
        lp.height = 500;
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_90);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        new Handler(Looper.getMainLooper()).post(dialog::dismiss);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> showWithSize(context));
    }
}
