package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.player.ui.PlayControlListener;

import com.video_mobile.R;

/**
 * Tells that the source could not be played and offers to retry it or to leave the player.
 */
public class PlayErrorDialog {
    public static void show(Activity activity, String url, PlayControlListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.player_error_title)
                .setMessage(url)
                .setPositiveButton(R.string.player_retry, (dialog, which) -> listener.onPlay())
                .setNegativeButton(R.string.player_exit, (dialog, which) -> listener.onStopRequested())
                .setCancelable(false)
                .show();
    }
}
