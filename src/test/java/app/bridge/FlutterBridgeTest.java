/*
 * Robolectric tests that drive MainActivity's Flutter channels as Dart would: DartSide invokes the
 * "common" handler or listens on event channels, while a Dart listener set in start records in
 * toDart every MethodCall sent to Dart. Each test reads its answers after idling the main looper.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.FileObserver;
import android.os.Looper;

import com.syvenor.FeedbackPopActivity;
import com.syvenor.MainActivity;
import com.video_mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenrolia.FileEventObserver;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/** The "common" channel and the event channels, as MainActivity sets them up. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    private MainActivity activity;
    private DartExecutor dart;
    private final List<MethodCall> toDart = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // A new process: the bridge's first caller is this MainActivity, not one from an earlier test.
        Field instance = FlutterBridge.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Every message sent to Dart is taken to be a MethodCall and kept in order.
        dart.setDartListener((channel, message) -> toDart.add((MethodCall) message));
    }

    private List<Object> call(String method, Object args) {
        return DartSide.call(dart, method, args);
    }

    private List<Object> listen(String channel) {
        return DartSide.listen(dart, channel);
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate, so args("id", 5) gives {id=5}; an even count of arguments is
        // needed.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void deviceInfoAndSettingsAreAnsweredOnce() {
        assertEquals(List.of("mobile"), call("getFlavorName", null));
        assertEquals(List.of(activity.getString(R.string.mail_address)), call("getMailAddress", null));
        // Size 1 shows the call was answered exactly once within the idle.
        assertEquals(1, call("go_bluetooth", null).size());
        assertEquals(1, call("getAudioConfig", null).size());
        call("translate", args("params", args("season", "Staffel")));
        assertEquals("Staffel", AppLocale.getString("season"));
        // Resetting the static translations keeps them from leaking into later tests.
        AppLocale.translations = null;
    }

    @Test
    public void downloadProgressAndUpdateErrorsGoToTheirStreams() {
        List<Object> downloads = listen("com.syvenor/download");
        List<Object> updates = listen("com.syvenor/updateAppVersion");
        FlutterBridge bridge = FlutterBridge.getInstance(activity);
        // Argument order maps to the keys id, progress, status, currentBytes and totalBytes, as
        // the assertion below shows.
        bridge.reportDownloadProgress(5, 40, 44, 1, 3);
        bridge.onUpdateFailed("no space");
        // The posted events are read only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(args("id", 5, "progress", 40, "status", 44, "currentBytes", 1, "totalBytes", 3), downloads.get(0));
        assertEquals(List.of("error 10001 no space"), updates);
    }

    @Test
    public void playFileAsksDartToAutoPlay() throws Exception {
        File dir = new File(activity.getFilesDir(), "play");
        dir.mkdirs();
        // The first line of play.txt, less its newline, is expected as the autoPlay argument.
        try (FileWriter w = new FileWriter(new File(dir, "play.txt"))) { w.write("tt0111161\n"); }
        // Calling onEvent directly stands for a file change the observer would report.
        new FileEventObserver(dir.getPath(), activity).onEvent(FileObserver.MODIFY, "play.txt");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("autoPlay", toDart.get(toDart.size() - 1).method);
        assertEquals("tt0111161", toDart.get(toDart.size() - 1).arguments);
    }

    @Test
    public void feedbackPopSendsTheTextToDart() {
        call("openFeedbackPop", args("id", "7", "title", "Film"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        FeedbackPopActivity pop = Robolectric.buildActivity(FeedbackPopActivity.class, started).setup().get();
        // The first submit comes with the field empty; only the last message to Dart and the
        // finishing state are checked.
        pop.findViewById(R.id.btn_submit).performClick();
        ((android.widget.EditText) pop.findViewById(R.id.et_feedback)).setText("no sound");
        pop.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MethodCall event = toDart.get(toDart.size() - 1);
        assertEquals("reportEvent", event.method);
        assertEquals(args("name", "feedback", "parameters", args("id", "7", "title", "Film", "content", "no sound")), event.arguments);
        assertTrue(pop.isFinishing());
    }

    @Test
    public void recordsAndDownloadsAreListed() throws Exception {
        List<Object> events = listen("com.syvenor/method");
        // The sleep gives saveRecord time before getAllRecord asks for the list.
        FlutterBridge.getInstance(activity).saveRecord(42, 0, 61000, 120000, "cover.jpg");
        Thread.sleep(300);
        call("getAllRecord", null);
        // Polls up to 50 times, 50 ms apart (2.5 s in all), idling the looper each time, until two
        // events arrive.
        for (int i = 0; i < 50 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("getAllRecord", ((Map<?, ?>) events.get(0)).get("method"));
        assertEquals("getAllRecordForChannel", ((Map<?, ?>) events.get(1)).get("method"));
        assertTrue(((Map<?, ?>) events.get(0)).get("data").toString().contains("cover.jpg"));
        // No download was started in this test, so the one answer expected is a success result
        // with "[]".
        assertEquals(List.of(com.syvenor.bean.BaseResult.successResult("[]")), call("getDownloadList", null));
    }
}
