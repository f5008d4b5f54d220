/*
 * A Robolectric test that plays a sixty-second zero-filled file in an IjkVideoView from 5000 ms
 * and attaches a CustomSeekView to it. It checks that DPAD_RIGHT presses on the time bar do not
 * seek right away; once the keys stop, the presses take effect together at ten seconds each. The
 * elapsed/total label is checked after the seek.
 */
package com.syvenor.player.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

@RunWith(RobolectricTestRunner.class)
public class CustomSeekViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void remoteKeysOnTheTimeBarSeekTenSecondsEachOnceTheyStop() throws Exception {
        File video = folder.newFile("clip.mp4");
        // The file's length is sixty times the view's bytes-per-second rate, which gives a
        // sixty-second clip that the label shows as 01:00.
        Files.write(video.toPath(), new byte[IjkVideoView.RATE_BYTES_PER_SECOND * 60]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IjkVideoView player = new IjkVideoView(activity);
        // Playback starts at 5000 ms.
        player.setMediaSource(new MediaSource(new HashMap<>(), Uri.fromFile(video)), 5000);
        // Waits up to 100 × 20 ms for playback state 2 before the seek view is attached.
        for (int i = 0; i < 100 && player.getPlaybackState() != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CustomSeekView seekView = new CustomSeekView(activity);
        activity.setContentView(seekView);
        seekView.setVideoView(player);
        // Idling lets the seek view pick up the player before any key is sent.
        shadowOf(Looper.getMainLooper()).idle();

        DefaultTimeBar timeBar = seekView.getTimeBar();
        // Focus goes to the time bar so that the keys it receives count as seeks.
        timeBar.requestFocus();
        timeBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        timeBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms after the two presses nothing has moved: the presses are held, not applied one by
        // one.
        assertEquals(5000, player.getCurrentPosition());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // By 1100 ms both presses apply together: 5000 + 2 × 10000 = 25000 ms.
        assertEquals(25000, player.getCurrentPosition());
        assertEquals("00:25 / 01:00", ((android.widget.TextView) seekView.findViewById(com.video_mobile.R.id.duration)).getText().toString());
    }
}
