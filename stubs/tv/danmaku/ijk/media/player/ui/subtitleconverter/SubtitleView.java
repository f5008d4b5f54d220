// Working replacement for the ijkplayer fork's subtitle view (not served): it shows the caption of
// a parsed subtitle file (subtitleFile.*) for the playback position. seekTo sets its clock, which
// then runs on by itself and is checked every 200 ms; setStop stops it and clears the text.
package tv.danmaku.ijk.media.player.ui.subtitleconverter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

public class SubtitleView extends FrameLayout {
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private TimedTextObject data;
    private int language;
    private long basePosition;
    private long baseClock;
    private boolean running;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(3f, 1f, 1f, Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** null clears the captions. */
    public void setData(TimedTextObject data) {
        this.data = data;
        if (data == null) textView.setText("");
        else if (running) tick();
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void seekTo(int position) {
        basePosition = position;
        baseClock = SystemClock.uptimeMillis();
        running = true;
        tick();
    }

    public void setStop() {
        running = false;
        handler.removeCallbacks(tick);
        textView.setText("");
    }

    private void tick() {
        handler.removeCallbacks(tick);
        if (!running) return;
        long position = basePosition + SystemClock.uptimeMillis() - baseClock;
        textView.setText(data == null ? "" : data.textAt(position));
        handler.postDelayed(tick, 200);
    }
}
