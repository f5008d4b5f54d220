/*
 * Lets the user pick an audio track and a subtitle track from two lists passed in by the caller.
 * start() packs the titles, lists and current indices into Intent extras and parks the listener in
 * a static field; onCreate reads them back and refreshLists builds one StringOptionAdapter per
 * list. A click or a D-pad center press on either list reports the chosen position to the listener
 * and closes the screen, and onDestroy releases the listener once the most recently started screen
 * finishes.
 */
package com.syvenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import app.binding.AudioSubtitleBinding;

import java.io.Serializable;
import java.util.List;

import app.ui.adapter2.StringOptionAdapter;

import app.player.ui.PlayerStateListener;
import app.player.ui.SubtitleSelectListener;

public class AudioAndSubtitleActivity extends Activity {

    private static SubtitleSelectListener subtitleCallback;

    /**
     * A listener cannot travel in the Intent, so start() stores it in a static field and onDestroy
     * of the closed screen clears it, unless a later start has set it since. Only the most
     * recently started screen sees it.
     */
    private static PlayerStateListener audioCallback;

    /**
     * Counts start() calls; each instance copies the count into launch when constructed, after
     * start() has bumped it, so launch == launches in onDestroy means no newer screen has been
     * started since.
     */
    private static int launches;

    private final int launch = launches;

    /**
     * Extra keys shared by start() and onCreate; the writer and the reader must use the same
     * string for each value.
     */
    public static String titleAudioKey = "titleAudio";

    public static String titleSubtitleKey = "titleSubtitle";

    public static String listAudioKey = "listAudio";

    public static String listSubtitleKey = "listSubtitle";

    public static String selectIndexAudioKey = "selectIndexAudio";

    public static String subtitleIndexKey = "selectIndexSubtitle";

    private List<String> subtitleList;

    private List<String> audioList;

    /**
     * Positions highlighted when the screen opens; onCreate defaults each to 0 when its extra is
     * absent.
     */
    private int audioIndex;

    private int subtitleIndex;

    private AudioSubtitleBinding binding;

    /**
     * The listener is assigned before startActivity so it is in place when the new screen handles
     * its first input. The lists are cast to Serializable, so the caller must pass a list type
     * that implements it, such as ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Activity context,String titleAudio, String titleSubtitle, List<String> audioList, List<String> subtitleList, int audioIndex, int subtitleIndex, PlayerStateListener listener) {
        Intent newIntent = new Intent(context, AudioAndSubtitleActivity.class);
        newIntent.putExtra(titleAudioKey, titleAudio);
        newIntent.putExtra(titleSubtitleKey, titleSubtitle);
        newIntent.putExtra(listAudioKey, (Serializable) audioList);
        newIntent.putExtra(listSubtitleKey, (Serializable) subtitleList);
        newIntent.putExtra(selectIndexAudioKey, audioIndex);
        newIntent.putExtra(subtitleIndexKey, subtitleIndex);
        audioCallback = listener;
        launches++;
        context.startActivity(newIntent);
    }

    private void refreshLists() {
        // The audio section shows only with two or more tracks; a null, empty or single-entry list
        // hides it, e.g. size 1 gives GONE, though a single entry still gets an adapter below.
        binding.audioContainer.setVisibility(audioList != null && !audioList.isEmpty() && audioList.size() != 1 ? View.VISIBLE : View.GONE);
        if (audioList != null && !audioList.isEmpty()) {
            // The adapter gets audioIndex as its highlighted row, and setSelection moves the
            // list's own selection there too, so D-pad focus starts on the current track.
            StringOptionAdapter audioAdapter = new StringOptionAdapter(audioList, this, audioIndex);
            binding.audioListView.setAdapter(audioAdapter);
            binding.audioListView.setOnKeyListener((v, keyCode, event) -> onAudioKey(audioAdapter, v, keyCode, event));
            binding.audioListView.setSelection(audioIndex);
            binding.audioListView.setOnItemClickListener((parent, view, position, id) -> onAudioItemClick(audioAdapter, parent, view, position, id));
        }

        // The subtitle list is wired whatever its size; its key handler reads the list's selected
        // position, which setSelection starts at subtitleIndex.
        StringOptionAdapter subtitleAdapter = new StringOptionAdapter(subtitleList, this, subtitleIndex);
        binding.subtitleListView.setAdapter(subtitleAdapter);
        binding.subtitleListView.setOnKeyListener((v, keyCode, event) -> onSubtitleKey(subtitleAdapter, v, keyCode, event));
        binding.subtitleListView.setSelection(subtitleIndex);
        binding.subtitleListView.setOnItemClickListener((parent, view, position, id) -> onSubtitleItemClick(subtitleAdapter, parent, view, position, id));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView adds content, or Android throws, so
        // all window setup comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Intent intent = getIntent();
        String titleSubtitle = intent.getStringExtra(titleSubtitleKey);
        subtitleList = (List<String>) intent.getSerializableExtra(listSubtitleKey);
        audioList = (List<String>) intent.getSerializableExtra(listAudioKey);
        audioIndex = intent.getIntExtra(selectIndexAudioKey, 0);
        String titleAudio = intent.getStringExtra(titleAudioKey);
        subtitleIndex = intent.getIntExtra(subtitleIndexKey, 0);
        binding = AudioSubtitleBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.subtitleTitle.setText(titleSubtitle);
        binding.audioTitle.setText(titleAudio);

        refreshLists();
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }

    private boolean onAudioKey(StringOptionAdapter audioAdapter, View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN half of a press acts, so one press reports once; returning true
        // consumes it, and other keys return false so the list can still move its selection.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The audio position is sent through onAudioPicked. Subtitle positions go through
            // onSubtitlePicked.
            if (audioCallback != null) {
                audioCallback.onAudioPicked(binding.audioListView.getSelectedItemPosition());
            }
            audioAdapter.setSelectedPosition(binding.audioListView.getSelectedItemPosition());
            finish();
            return true;
        }
        return false;
    }

    /**
     * Touch path for the same choice: the position comes from the click rather than from the
     * list's selected item.
     */
    private void onAudioItemClick(StringOptionAdapter audioAdapter, AdapterView parent, View view, int position, long id) {
        if (audioCallback != null) {
            audioCallback.onAudioPicked(position);
        }
        audioAdapter.setSelectedPosition(position);
        finish();
    }

    private boolean onSubtitleKey(StringOptionAdapter subtitleAdapter, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When audioCallback is set, the subtitle choice goes to it. Otherwise it
            // goes to subtitleCallback, and only when that is set.
            if (audioCallback != null) {
                audioCallback.onSubtitlePicked(binding.subtitleListView.getSelectedItemPosition());
            } else {
                if (subtitleCallback != null) {
                    subtitleCallback.onSubtitleSelected(binding.subtitleListView.getSelectedItemPosition());
                    subtitleAdapter.setSelectedPosition(binding.subtitleListView.getSelectedItemPosition());
                }
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * With neither listener set, only the adapter highlight changes before the screen closes, so
     * the choice reaches no caller.
     */
    private void onSubtitleItemClick(StringOptionAdapter subtitleAdapter, AdapterView parent, View view, int position, long id) {
        if (audioCallback != null) {
            audioCallback.onSubtitlePicked(position);
            subtitleAdapter.setSelectedPosition(position);
        } else if (subtitleCallback != null) {
            subtitleCallback.onSubtitleSelected(position);
        } else {
            subtitleAdapter.setSelectedPosition(position);
        }
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clear the statics so the caller's listener, and whatever it references, is not held
        // after this screen closes. A screen recreated on a configuration change still needs them.
        if (isFinishing() && launch == launches) {
            subtitleCallback = null;
            audioCallback = null;
        }
        super.onDestroy();
    }
}
