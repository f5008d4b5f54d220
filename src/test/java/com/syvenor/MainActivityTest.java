/*
 * Robolectric tests of the main Flutter activity. The first checks the manifest theme after setup,
 * the handler on the "common" channel, two platform view factories and the application context.
 * The second delivers a VIEW intent through onNewIntent and waits until a "setProgram" call
 * carrying the intent's extras reaches Dart. Before each test, the static instance field of
 * FlutterBridge is cleared by reflection, so every test starts as in a fresh process.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.bridge.FlutterBridge;

import com.video_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void newProcess() throws Exception {
        // FlutterBridge keeps a static instance that would otherwise carry the previous test's
        // activity and engine into this one.
        Field instance = FlutterBridge.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startsWithThemeAndJoinsTheFlutterSide() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The theme is read from the activity's registered ActivityInfo, so it must come from the
        // manifest entry and not from a call made at runtime.
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        assertEquals(R.style.Theme_VideoMobile, info.getThemeResource());
        FlutterEngine engine = activity.getFlutterEngine();
        // A MethodCallHandler registered on "common" shows that the bridge has attached itself to
        // this activity's engine.
        assertTrue(engine.getDartExecutor().getMessageHandler("common") instanceof MethodChannel.MethodCallHandler);
        assertNotNull(engine.getPlatformViewRegistry().getFactory("player_view"));
        assertNotNull(engine.getPlatformViewRegistry().getFactory("image_view"));
        assertNotNull(MyApplication.getAppContext());
    }

    @Test
    public void tvProgramIntentAsksDartToOpenItsVideo() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<MethodCall> toDart = new CopyOnWriteArrayList<>();
        // Each message the engine sends toward Dart is recorded as a MethodCall. The list is
        // copy-on-write because entries may be added while the loop below reads it.
        controller.get().getFlutterEngine().getDartExecutor().setDartListener((channel, message) -> toDart.add((MethodCall) message));
        // The app is running (singleTop): the program's intent arrives through onNewIntent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra("videoId", 5).putExtra("sourceType", 2));
        // Polls at most 100 rounds of 20 ms, about 2 s in total, and idles the main looper on each
        // round so queued work can run. The loop stops as soon as the first message arrives.
        for (int i = 0; i < 100 && toDart.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("setProgram", toDart.get(0).method);
        // The extras were put as ints, so the arguments are compared as Integer values.
        assertEquals(Integer.valueOf(5), toDart.get(0).argument("videoId"));
        assertEquals(Integer.valueOf(2), toDart.get(0).argument("sourceType"));
    }
}
