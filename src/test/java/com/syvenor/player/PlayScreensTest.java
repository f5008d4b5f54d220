/*
 * A Robolectric test that sends "play" through DartSide and checks that the call is not answered
 * while PlayActivity is open. When the player is destroyed, the call's only answer is an empty
 * string. start() nulls FlutterBridge's singleton so that a fresh bridge binds to this test's
 * MainActivity.
 */
package com.syvenor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvenor.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.DartSide;
import app.bridge.FlutterBridge;
import io.flutter.embedding.engine.dart.DartExecutor;

/** The screens Dart opens through the "common" channel, and the player_view platform view. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreensTest {
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() throws Exception {
        // Without this reset, the bridge from an earlier test would keep serving that test's
        // activity.
        Field instance = FlutterBridge.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    private List<Object> call(String method, Map<String, Object> args) {
        // The returned list collects the call's answers as they arrive, so it can be checked after
        // the call returns.
        return DartSide.call(dart, method, args);
    }

    @Test
    public void playerAnswersThePendingPlayWhenItCloses() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://127.0.0.1:1/movie.mp4");
        args.put("id", 1);
        args.put("seriesId", 0);
        args.put("seekAtStart", 0);
        List<Object> answers = call("play", args);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, started).setup();
        // Opening the player must leave the play call unanswered.
        assertTrue(answers.isEmpty());
        player.pause().stop().destroy();
        // Destroying the player delivers exactly one answer, the empty string.
        assertEquals(List.of(""), answers);
    }
}
