/*
 * Shows a small popup that picks either an episode from a series or an audio and subtitle track.
 * It sits in a bottom corner of the screen and is sized from the number of entries. A static
 * launch method puts the titles, lists and starting indices in Intent extras and keeps the
 * listener in a static field. onCreate reads the extras, works out the popup size and builds the
 * lists. A click or a DPAD-center press sends the chosen index to the listener, sets result 100
 * and finishes. Back and outside touches also finish with result 100. The launches counter,
 * compared with each instance's launch value, decides whether onDestroy may clear the listeners.
 */
package com.syvenor.player.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import app.ui.adapter2.SeriesAdapter;
import app.ui.adapter2.StringOptionAdapter;
import app.binding.SelectBinding;
import app.player.ui.IndexListener;
import app.player.ui.PlayerStateListener;
import app.player.ui.SubtitleSelectListener;
import app.bridge.AppLocale;
import app.core.AppUtils;

import com.syvenor.data.db.bean.SeriesBean;

import java.io.Serializable;
import java.util.List;

public class SelectActivity extends Activity {
    private SelectBinding binding;
    /**
     * Pixel size worked out in readIntentExtras and applied to the window in onAttachedToWindow.
     */
    private int dialogWidth;
    private int dialogHeight;
    private String subtitleTitle;
    private String audioTitle;
    private String seriesTitle;
    private List<SeriesBean> seriesList;
    private List<String> subtitleList;
    private List<String> audioList;
    /**
     * Starting highlight for each list; a missing extra falls back to 0.
     */
    private int selectedSubtitleIndex;
    private int selectedSeriesIndex;
    private int selectedAudioIndex;
    /**
     * Set by the launch methods because listener objects cannot travel in the Intent; onDestroy
     * of a closed popup clears all three, unless a later launch has set them since.
     */
    private static PlayerStateListener audioListener;
    private static IndexListener seriesListener;
    private static SubtitleSelectListener subtitleListener;
    /**
     * Raised by every launch method just before starting the activity.
     */
    private static int launches;
    /**
     * Takes the counter's value when the instance is created, which comes after its launch raised
     * the counter.
     */
    private final int launch = launches;

    /**
     * A non-null series title selects series mode, and then seriesList must be present because it
     * is sized without a null check. Five episodes give 120 + 6 × 30 = 300 dp of height. More than
     * eight episodes use a fixed 449 dp.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        subtitleTitle = intent.getStringExtra("titleSubtitle");
        seriesList = intent.getParcelableArrayListExtra("listSeries");
        subtitleList = intent.getStringArrayListExtra("listSubtitle");
        audioList = intent.getStringArrayListExtra("listAudio");
        selectedAudioIndex = intent.getIntExtra("selectIndexAudio", 0);
        selectedSeriesIndex = intent.getIntExtra("videoIndexSeries", 0);
        audioTitle = intent.getStringExtra("titleAudio");
        seriesTitle = intent.getStringExtra("titleSeries");
        selectedSubtitleIndex = intent.getIntExtra("selectIndexSubtitle", 0);
        int screenHeight;
        if (seriesTitle != null) {
            dialogWidth = AppUtils.dpToPx(this, 360.0f);
            if (seriesList.size() > 8) {
                screenHeight = AppUtils.dpToPx(this, 449.0f);
            } else {
                screenHeight = AppUtils.dpToPx(this, 120.0f) + ((seriesList.size() + 1) * AppUtils.dpToPx(this, 30.0f));
            }
            dialogHeight = screenHeight;
        } else {
            // Zero or one audio track gives a 240 dp width; two or more double it to 480 dp for
            // the visible audio column.
            if (audioList == null || audioList.isEmpty() || audioList.size() == 1) {
                dialogWidth = AppUtils.dpToPx(this, 240.0f);
            } else {
                dialogWidth = AppUtils.dpToPx(this, 240.0f) * 2;
            }
            // This mode needs subtitleList. With n the larger of the two list sizes (a tie takes
            // the subtitle size), the height is 60 + 7 × (n − 1) + 26 × n dp. For 3 audio and 5
            // subtitle entries that is 60 + 28 + 130 = 218 dp.
            dialogHeight = AppUtils.dpToPx(this, 60.0f) + ((AppUtils.dpToPx(this, 7.0f) * ((audioList == null ? 0 : audioList.size()) <= subtitleList.size() ?
                    subtitleList.size() - 1 : (audioList == null ? 0 : audioList.size()) - 1)) +
                    (AppUtils.dpToPx(this, 26.0f) * ((audioList == null ? 0 : audioList.size()) <= subtitleList.size() ?
                            subtitleList.size() : audioList == null ? 0 : audioList.size())));
            // One extra pixel is added, then the height is capped at 310 dp.
            dialogHeight = Math.min(dialogHeight + 1, AppUtils.dpToPx(this, 310.0f));
        }
        // Whichever mode ran, the popup is never taller than the screen.
        this.dialogHeight = Math.min(dialogHeight, (int) AppUtils.getScreenHeight(this));
    }

    private void setupAudioAndSubtitleLists() {
        // The audio column shows only with two or more tracks. A single track still gets an
        // adapter, but its section stays hidden.
        binding.audioSection.setVisibility(audioList != null && !audioList.isEmpty() && audioList.size() != 1 ? View.VISIBLE : View.GONE);
        if (audioList != null && !audioList.isEmpty()) {
            StringOptionAdapter audioAdapter = new StringOptionAdapter(audioList, this, selectedAudioIndex);
            binding.audioListView.setAdapter(audioAdapter);
            binding.audioListView.setOnKeyListener((v, keyCode, event) -> onAudioKey(audioAdapter, v, keyCode, event));
            binding.audioListView.setSelection(selectedAudioIndex);
            binding.audioListView.setOnItemClickListener((parent, view, pos, id) -> onAudioItemClick(audioAdapter, parent, view, pos, id));
        }
        // Subtitles use the shared listView, which series mode fills with episodes instead.
        StringOptionAdapter subtitleAdapter = new StringOptionAdapter(subtitleList, this, selectedSubtitleIndex);
        binding.listView.setAdapter(subtitleAdapter);
        binding.listView.setOnKeyListener((v, keyCode, event) -> onSubtitleKey(subtitleAdapter, v, keyCode, event));
        binding.listView.setSelection(selectedSubtitleIndex);
        binding.listView.setOnItemClickListener((parent, view, pos, id) -> onSubtitleItemClick(subtitleAdapter, parent, view, pos, id));
    }

    private void setupSeriesList() {
        SeriesAdapter seriesAdapter = new SeriesAdapter(seriesList, this, selectedSeriesIndex);
        binding.listView.setAdapter(seriesAdapter);
        binding.listView.setSelection(selectedSeriesIndex);
        binding.listView.setOnKeyListener((v, keyCode, event) -> onSeriesKey(v, keyCode, event));
        binding.listView.setOnItemClickListener((parent, view, pos, id) -> onSeriesItemClick(parent, view, pos, id));
    }

    private void initViews() {
        binding = SelectBinding.inflate(LayoutInflater.from(this));
        // Deferred with post until the root is attached, after setContentView below.
        binding.getRoot().post(() -> applyRtlLayout());
        setContentView(binding.getRoot());
        if (seriesTitle != null) {
            binding.titleView.setText(seriesTitle);
        } else {
            binding.titleView.setText(subtitleTitle);
        }
        binding.audioTitleView.setText(audioTitle);
        // The lists shown depend on whether seriesList is present, while the title above depends
        // on seriesTitle.
        if (seriesList != null) {
            setupSeriesList();
        } else {
            setupAudioAndSubtitleLists();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds. The test is strict, so a
     * view at left 100 and 200 px wide counts only 100 < x < 300 as inside, and edge pixels count
     * as outside.
     */
    private boolean isTouchInside(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        return rawX > ((float) left) && rawX < ((float) right) && rawY > ((float) top) && rawY < ((float) bottom);
    }

    /**
     * Every key but a DPAD-center press returns false, so arrow keys still move the list selection
     * normally.
     */
    private boolean onAudioKey(StringOptionAdapter audioAdapter, View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The audio choice is reported through onAudioPicked before the adapter moves its
        // highlight.
        if (audioListener != null) {
            audioListener.onAudioPicked(binding.audioListView.getSelectedItemPosition());
        }
        audioAdapter.setSelectedPosition(binding.audioListView.getSelectedItemPosition());
        // The same code 100 is set on every way the popup closes, including back and outside
        // touches.
        setResult(100);
        finish();
        return true;
    }

    private void onAudioItemClick(StringOptionAdapter audioAdapter, AdapterView adapterView, View view, int position, long id) {
        if (audioListener != null) {
            audioListener.onAudioPicked(position);
        }
        audioAdapter.setSelectedPosition(position);
        setResult(100);
        finish();
    }

    /**
     * When audioListener is set, the subtitle pick goes to it instead. The adapter highlight moves
     * here only in the subtitle-listener branch, just before the popup closes.
     */
    private boolean onSubtitleKey(StringOptionAdapter subtitleAdapter, View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // When audioListener is set, the subtitle choice goes to onSubtitlePicked instead of the
        // subtitle listener.
        if (audioListener != null) {
            audioListener.onSubtitlePicked(binding.listView.getSelectedItemPosition());
        } else if (subtitleListener != null) {
            subtitleListener.onSubtitleSelected(binding.listView.getSelectedItemPosition());
            subtitleAdapter.setSelectedPosition(binding.listView.getSelectedItemPosition());
        }
        setResult(100);
        finish();
        return true;
    }

    /**
     * With no listener at all, a click only moves the highlight before the popup closes.
     */
    private void onSubtitleItemClick(StringOptionAdapter subtitleAdapter, AdapterView adapterView, View view, int position, long id) {
        if (audioListener != null) {
            audioListener.onSubtitlePicked(position);
            subtitleAdapter.setSelectedPosition(position);
        } else if (subtitleListener != null) {
            subtitleListener.onSubtitleSelected(position);
        } else {
            subtitleAdapter.setSelectedPosition(position);
        }
        setResult(100);
        finish();
    }

    /**
     * Only the listener hears of the episode; the adapter highlight is left as it is.
     */
    private boolean onSeriesKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (seriesListener != null) {
            seriesListener.onIndexChanged(binding.listView.getSelectedItemPosition());
        }
        setResult(100);
        finish();
        return true;
    }

    private void onSeriesItemClick(AdapterView adapterView, View view, int position, long id) {
        if (seriesListener != null) {
            seriesListener.onIndexChanged(position);
        }
        setResult(100);
        finish();
    }

    private void applyRtlLayout() {
        // This is a substring test, so any language value containing "ar" switches the layout to
        // right-to-left.
        if (AppLocale.language.contains("ar")) {
            binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Only audioListener is replaced here. A subtitle listener left from an earlier launch stays,
     * but audioListener takes precedence in both subtitle handlers.
     */
    public static void launchAudioSubtitle(Activity activity, String audioTitle, String subtitleTitle, List<String> audioList, List<String> subtitleList, int selectedAudioIndex, int selectedSubtitleIndex, PlayerStateListener listener) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("titleAudio", audioTitle);
        intent.putExtra("titleSubtitle", subtitleTitle);
        // The lists must really be Serializable; the cast throws otherwise. They are read back
        // with getStringArrayListExtra.
        intent.putExtra("listAudio", (Serializable) audioList);
        intent.putExtra("listSubtitle", (Serializable) subtitleList);
        intent.putExtra("selectIndexAudio", selectedAudioIndex);
        intent.putExtra("selectIndexSubtitle", selectedSubtitleIndex);
        audioListener = listener;
        // Raised after the listener is stored and before the activity starts, so the new
        // instance's launch value equals this count.
        launches++;
        activity.startActivityForResult(intent, 100);
    }

    public static void launchSubtitle(Activity activity, String title, List<String> subtitleList, int selectedIndex, SubtitleSelectListener listener) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("titleSubtitle", title);
        intent.putExtra("listSubtitle", (Serializable) subtitleList);
        intent.putExtra("selectIndexSubtitle", selectedIndex);
        // subtitleListener is set and audioListener cleared here, while seriesListener is left as
        // it was.
        subtitleListener = listener;
        // An audio listener left by an earlier popup would take this popup's picks.
        audioListener = null;
        launches++;
        activity.startActivityForResult(intent, 100);
    }

    public static void launchSeries(Activity activity, String title, List<SeriesBean> seriesList, int selectedIndex, IndexListener listener) {
        Intent intent = new Intent(activity, SelectActivity.class);
        intent.putExtra("titleSeries", title);
        intent.putExtra("listSeries", (Serializable) seriesList);
        intent.putExtra("videoIndexSeries", selectedIndex);
        seriesListener = listener;
        launches++;
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN outside the root closes the popup. Returning false keeps that touch
        // from reaching any child view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isTouchInside(ev, binding.getRoot())) {
            setResult(100);
            finish();
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // Uses the mirrored corner when language contains "ar". Margins are fractions of
        // the screen, e.g. 0.12 of a 1080 px height is about 130 px.
        layoutParams.gravity = AppLocale.language.contains("ar") ? Gravity.BOTTOM | Gravity.START : Gravity.BOTTOM | Gravity.END;
        // dialogWidth and dialogHeight are already set, because onCreate runs readIntentExtras
        // before the window is attached.
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        layoutParams.verticalMargin = 0.12f;
        layoutParams.horizontalMargin = 0.03f;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Touches outside the root are already handled first by dispatchTouchEvent, which sets
        // result 100.
        setFinishOnTouchOutside(true);
        // readIntentExtras must run before initViews, which reads the titles, lists and indices it
        // fills in.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listeners keeps the closed popup from holding on to the caller's
        // callbacks. A popup recreated on a configuration change still needs them.
        if (isFinishing() && launch == launches) {
            subtitleListener = null;
            audioListener = null;
            seriesListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the default back handling from running after this finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(100);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
