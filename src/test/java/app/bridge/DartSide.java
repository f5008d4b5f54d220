package app.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Dart side in tests: what a call on channel "common" answers, and what an event channel sends. */
public final class DartSide {
    private DartSide() {
    }

    /** Answers, and errors as "error CODE", that come while and after the main looper idles; later ones too. */
    public static List<Object> call(DartExecutor dart, String method, Object args) {
        List<Object> answers = new CopyOnWriteArrayList<>();
        ((MethodChannel.MethodCallHandler) dart.getMessageHandler("common")).onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) { answers.add(result); }
            public void error(String code, String message, Object details) { answers.add("error " + code); }
            public void notImplemented() { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    public static List<Object> listen(DartExecutor dart, String channel) {
        List<Object> events = new CopyOnWriteArrayList<>();
        ((EventChannel.StreamHandler) dart.getMessageHandler(channel)).onListen(null, new EventChannel.EventSink() {
            public void success(Object event) { events.add(event); }
            public void error(String code, String message, Object details) { events.add("error " + code + " " + message); }
            public void endOfStream() { }
        });
        return events;
    }
}
