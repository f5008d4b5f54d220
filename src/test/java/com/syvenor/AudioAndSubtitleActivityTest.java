/*
 * Robolectric tests drive the audio and subtitle picker through its static start method. A plain
 * host activity calls start with two titles, an audio list, a subtitle list, two indexes and a
 * listener, and the intent that start fires is used to build the picker. Each listener callback
 * appends to a shared list, and each test asserts that list and that the picker finishes after a
 * pick. The last test also recreates the picker to show that a rebuilt screen still reaches the
 * listener.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.video_mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.player.ui.PlayerStateListener;

@RunWith(RobolectricTestRunner.class)
public class AudioAndSubtitleActivityTest {
    /**
     * Gets one "audio N" or "subtitle N" entry per listener callback. It is shared by every open
     * call in a test, so after a second open the recreation test reads only the last entry.
     */
    private final List<String> picks = new ArrayList<>();
    /**
     * Holds the controller of the most recently opened picker, so a test can recreate that exact
     * instance.
     */
    private ActivityController<AudioAndSubtitleActivity> controller;

    private AudioAndSubtitleActivity open(List<String> audio, List<String> subtitles) {
        // The picker is not built directly. A real host calls start, so the intent carries exactly
        // what start puts into it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AudioAndSubtitleActivity.start(host, "Audio", "Subtitles", audio, subtitles, 0, 1, new PlayerStateListener() {
            @Override
            public void onSubtitlePicked(int position) {
                picks.add("subtitle " + position);
            }

            @Override
            public void onAudioPicked(int position) {
                picks.add("audio " + position);
            }
        });
        // getNextStartedActivity returns the intent that start issued on the host, and building
        // from it reproduces a normal launch.
        controller = Robolectric.buildActivity(AudioAndSubtitleActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return controller.get();
    }

    @Test
    public void returnsThePickedAudioTrack() {
        AudioAndSubtitleActivity activity = open(new ArrayList<>(List.of("English", "Original")),
                new ArrayList<>(List.of("Off", "English")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_container).getVisibility());
        assertEquals("Audio", ((TextView) activity.findViewById(R.id.audio_title)).getText().toString());
        ListView audio = activity.findViewById(R.id.audio_list_view);
        assertEquals(2, audio.getAdapter().getCount());

        // performItemClick takes a view, a position and an id. Row 1 of ["English", "Original"]
        // should come back as "audio 1".
        audio.performItemClick(null, 1, 1);
        assertEquals(List.of("audio 1"), picks);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneAudioTrackHidesItsColumnAndASubtitleIsReturned() {
        AudioAndSubtitleActivity activity = open(new ArrayList<>(List.of("English")),
                new ArrayList<>(List.of("Off", "English", "Spanish")));
        // With a single audio track the audio column is GONE, so only the subtitle list can yield
        // a pick.
        assertEquals(View.GONE, activity.findViewById(R.id.audio_container).getVisibility());

        ((ListView) activity.findViewById(R.id.subtitle_list_view)).performItemClick(null, 2, 2);
        assertEquals(List.of("subtitle 2"), picks);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoAudioTheCentreKeyReturnsTheSubtitleAndARecreatedPickerStillReturnsThePick() {
        AudioAndSubtitleActivity activity = open(new ArrayList<>(), new ArrayList<>(List.of("Off", "English")));
        ListView subtitles = activity.findViewById(R.id.subtitle_list_view);
        // With no audio tracks, the centre key confirms the subtitle row that currently has
        // selection. The expected entry is read from the list instead of being a fixed number,
        // because that selection comes from the picker's own setup.
        subtitles.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(List.of("subtitle " + subtitles.getSelectedItemPosition()), picks);

        // Recreated, as on a rotation: the new screen still has the listener.
        open(new ArrayList<>(List.of("English", "Original")), new ArrayList<>(List.of("Off", "English")));
        // recreate destroys and rebuilds the picker opened just above. The click after it must
        // still land in picks through the listener passed to start.
        activity = controller.recreate().get();
        ((ListView) activity.findViewById(R.id.audio_list_view)).performItemClick(null, 1, 1);
        assertEquals("audio 1", picks.get(picks.size() - 1));
        assertTrue(activity.isFinishing());
    }
}
