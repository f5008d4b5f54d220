/*
 * Checks that the play-session screen shows the SDK's traffic counters once one playback has
 * streamed a file. The test points the "ets.content" system property at a temporary folder and
 * initialises the SDK. It reads the whole play url for "play-7", then starts the activity with
 * that play id. It runs the main looper until the sent-bytes label has text, then compares the
 * byte labels, the peer title and the list size. tearDown clears the property so that no later
 * test sees this folder.
 */
package com.syvenor.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;

import com.video_mobile.R;

import db.SdkManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlaySessionActivityTest {
    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("ets.content");
    }

    @Test
    public void showsTheCountersOfTheSdkState() throws Exception {
        System.setProperty("ets.content", content.getRoot().getPath());
        // The file holds 3000 zero bytes, and this same count is expected below as both the sent
        // and the received total.
        Files.write(new File(content.getRoot(), "clip.mp4").toPath(), new byte[3000]);
        SdkManager sdk = SdkManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(sdk.init("test-app", false));
        // The stream is read to its end so that all 3000 bytes pass through the play url before
        // the activity opens.
        try (InputStream in = new URL(sdk.getPlayUrl("play-7", "turbo://clip.mp4")).openStream()) {
            in.transferTo(java.io.OutputStream.nullOutputStream());
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySessionActivity.class).putExtra("play_id", "play-7");
        PlaySessionActivity activity = Robolectric.buildActivity(PlaySessionActivity.class, intent).setup().get();
        TextView sent = activity.findViewById(R.id.tv_send_bytes);
        // The loop polls at most 100 times, 50 ms apart, for about five seconds, and stops as soon
        // as the label has text. If the label stays empty, the assertions below fail.
        for (int i = 0; i < 100 && sent.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The label shows the formatted size followed by the raw byte count in parentheses, for
        // example the formatted 3000 and then " (3000)".
        assertEquals(AppUtils.formatFileSize(3000) + " (3000)", sent.getText().toString());
        assertEquals(AppUtils.formatFileSize(3000) + " (3000)", ((TextView) activity.findViewById(R.id.tv_recv_bytes)).getText().toString());
        // The title and the list both report exactly one entry after the single read above.
        assertEquals("ACTIVE PEERS(1)", ((TextView) activity.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_session_list)).getAdapter().getItemCount());
        activity.finish();
    }
}
