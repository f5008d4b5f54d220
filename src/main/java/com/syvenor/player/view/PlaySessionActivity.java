/*
 * Shows live statistics for one playback session in a borderless panel covering the left half of
 * the screen, over a transparent, undimmed background. onCreate turns the "play_id" extra into a
 * status URL through SdkManager and starts a Timer that calls fetchSession at once and then about
 * once a second. Each fetched body is posted as a message with what 0 to a main-looper Handler.
 * The Handler parses it into a SessionBean and refreshes the byte counters, the scheduling time
 * and the peer list. onDestroy cancels the Timer.
 */
package com.syvenor.player.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.syvenor.bean.SessionBean;
import com.syvenor.data.db.HttpClient;

import app.ui.adapter2.PeerAdapter;
import app.binding.SessionBinding;
import app.core.AppUtils;

import db.SdkManager;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class PlaySessionActivity extends Activity {
    private SessionBinding binding;
    private int screenHeight;
    private int screenWidth;
    /**
     * Runs the polling task on its own background thread. Once cancelled in onDestroy, it can
     * never be scheduled again.
     */
    private final Timer timer = new Timer();
    /**
     * Bound to the main looper, so the views are only touched on the UI thread, whichever thread
     * HttpClient uses for its callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint({"SetTextI18n"})
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String json = (String) msg.obj;
                // Malformed JSON or a null result throws inside this try and is only printed, so
                // the panel keeps the values from the last good poll.
                try {
                    SessionBean sessionBean = new Gson().fromJson(json, SessionBean.class);
                    if (sessionBean.getSentBytes() != null) {
                        // The size text is built from the int value; the exact count follows in
                        // parentheses.
                        binding.tvSendBytes.setText(AppUtils.formatFileSize(sessionBean.getSentBytes().intValue()) + " ("
                                + sessionBean.getSentBytes() + ")");
                    }
                    if (sessionBean.getRecvBytes() != null) {
                        binding.tvRecvBytes.setText(AppUtils.formatFileSize(sessionBean.getRecvBytes().intValue()) + " ("
                                + sessionBean.getRecvBytes() + ")");
                    }
                    if (sessionBean.getBufferBytes() != null) {
                        binding.tvBufferBytes.setText(AppUtils.formatFileSize(sessionBean.getBufferBytes().intValue()) + " ("
                                + sessionBean.getBufferBytes() + ")");
                    }
                    // Each field is null-checked on its own, so a field missing from a response
                    // leaves its previous text on screen.
                    if (sessionBean.getReqSchedMs() != null) {
                        binding.tvSchedMs.setText(sessionBean.getReqSchedMs() + "ms");
                    }
                    if (sessionBean.getNodes() != null) {
                        // Every response builds a new layout manager and a new PeerAdapter from
                        // the node list. The list is replaced whole once a second rather than
                        // updated in place.
                        binding.tvListTitle.setText("ACTIVE PEERS(" + sessionBean.getNodes().size() + ")");
                        LinearLayoutManager layout = new LinearLayoutManager(PlaySessionActivity.this);
                        binding.rvSessionList.setLayoutManager(layout);
                        binding.rvSessionList.setAnimation(null);
                        PeerAdapter adapter = new PeerAdapter(sessionBean.getNodes(), PlaySessionActivity.this);
                        binding.rvSessionList.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void fetchSession(String url) {
        // Progress and failure are ignored, so a failed poll changes nothing and the next timer
        // tick simply tries again.
        HttpClient.fetchText(url, null, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                Message message = new Message();
                message.what = 0;
                message.obj = body;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(Request request, Exception ex) {
            }
        });
    }

    private void closeOnClick(View view) {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = screenWidth / 2;
        params.height = screenHeight;
        getWindowManager().updateViewLayout(decorView, params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the window rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A transparent background with no dimming keeps whatever is behind the panel visible and
        // undarkened on the uncovered half.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        binding = SessionBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.ivClose.setOnClickListener(v -> closeOnClick(v));
        String playId = getIntent().getStringExtra("play_id");
        String liveUrl = SdkManager.getInstance(this).getStateUrl(playId);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                fetchSession(liveUrl);
            }
        };
        // Delay 0 and period 1000 ms give one fetch at once and then fixed-delay ticks. Each tick
        // only starts an asynchronous request, so ticks do not wait for earlier responses.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
