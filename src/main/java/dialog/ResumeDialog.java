/*
 * Offers resuming at a saved position or starting over, calling the matching listener method.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.format.DateUtils;

import app.player.ui.SeekBarListener;

import com.video_mobile.R;

/**
 * Asks whether to go on from the saved position or to start the video over.
 */
public class ResumeDialog {
    public static void show(Activity activity, int position, SeekBarListener listener) {
        // Position is in ms: 61000 becomes 61 s and shows as "01:01". Back and outside taps don't
        // dismiss the dialog, so the choice comes from a button.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.player_resume_message, DateUtils.formatElapsedTime(position / 1000)))
                .setPositiveButton(R.string.player_resume, (dialog, which) -> listener.onSeek(position))
                .setNegativeButton(R.string.player_start_over, (dialog, which) -> listener.onSeekStart())
                .setCancelable(false)
                .show();
    }
}
