/*
 * Runs the app in one Robolectric test and replays a script against it, one line at a time. run
 * starts MainActivity and logs every message the app sends to Dart. For each line it then calls
 * step, idles the main looper once and follows started or finished activities. stack holds the
 * ActivityControllers with the current screen on top, and startIntents holds the intent each
 * pushed screen was started with, so a finishing screen's result can go back to the one below.
 * Everything observed is printed to standard output.
 */
package com.syvenor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would (under Robolectric) and plays the Dart side from a script:
 * mvn -q test -Dtest=AppConsole -Dscript=calls.txt
 * Verbs: call METHOD [JSON] (channel "common"; "call CHANNEL/METHOD" for another), listen CHANNEL, wait MS,
 * screen, click ID-NAME-OR-TEXT [N], key KEYCODE_NAME, back, shot FILE.png, pref KEY JSON.
 * Lines starting with # are skipped. screen and click also reach a dialog that is showing; screen ends with
 * the latest toast. Native graphics, so that a shot draws the screen's texts and art, on a phone's screen in
 * portrait, as the detail screen is laid out for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    /**
     * Controllers of the live activities, top first. MainActivity stays at the bottom, since
     * followStartedActivities never pops the last one.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * One intent for each activity pushed above MainActivity, in the same order as stack, pushed
     * and popped with it.
     */
    private final Deque<Intent> startIntents = new ArrayDeque<>();
    private DartExecutor dart;

    @Test
    public void run() throws Exception {
        // -Dscript names a text file; without it the test fails at once.
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("give the script with -Dscript=FILE");
        }
        // driven by a remote, as a TV box is: out of touch mode (native graphics starts in it)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        stack.push(main);
        dart = main.get().getFlutterEngine().getDartExecutor();
        // Prints each MethodCall the app sends toward Dart, with its channel, name and arguments.
        dart.setDartListener((channel, message) -> {
            MethodCall call = (MethodCall) message;
            System.out.println("to dart " + channel + ": " + call.method + " " + call.arguments);
        });
        System.out.println("started " + main.get().getClass().getName());
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            // Blank lines and # comments are skipped. Every other line is echoed, run, and
            // followed by one looper pass and a check for started activities.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line);
            idle(0);
            followStartedActivities();
        }
    }

    private void step(String line) throws Exception {
        // Splits into at most three parts: the verb, the first word, and the rest unsplit, so a
        // JSON argument may hold spaces.
        String[] parts = line.split("\\s+", 3);
        // The top activity is taken before the step, so key, click and shot act on the screen that
        // was showing when the line began.
        Activity top = stack.peek().get();
        switch (parts[0]) {
            case "call": {
                String channel = "common";
                String method = parts[1];
                // The last / splits the channel from the method: com.syvenor/download/x gives
                // channel com.syvenor/download and method x. A name whose only / is at the start
                // keeps channel common.
                if (method.contains("/") && method.lastIndexOf('/') > 0) {
                    channel = method.substring(0, method.lastIndexOf('/'));
                    method = method.substring(method.lastIndexOf('/') + 1);
                }
                // Arguments are parsed as JSON and turned into the types the standard codec would
                // deliver.
                Object args = parts.length > 2 ? toFlutter(new JSONTokener(parts[2]).nextValue()) : null;
                Object handler = dart.getMessageHandler(channel);
                // A channel with no handler, or one that isn't a method channel, is logged and the
                // line ends.
                if (!(handler instanceof MethodChannel.MethodCallHandler)) {
                    System.out.println("no handler answered on channel " + channel);
                    return;
                }
                ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, args), new PrintingResult(method));
                break;
            }
            case "listen": {
                // Subscribes a PrintingSink, so the channel's later events are printed as they
                // arrive.
                Object handler = dart.getMessageHandler(parts[1]);
                if (!(handler instanceof EventChannel.StreamHandler)) {
                    System.out.println("no stream handler on " + parts[1]);
                    return;
                }
                ((EventChannel.StreamHandler) handler).onListen(null, new PrintingSink(parts[1]));
                break;
            }
            case "wait":
                idle(Long.parseLong(parts[1]));
                break;
            case "screen":
                System.out.println("screen " + top.getClass().getName());
                // Prints the visible view tree of the top window, then that of each dialog still
                // showing.
                printViews(top.getWindow().getDecorView(), "  ");
                for (Dialog dialog : showingDialogs()) {
                    System.out.println("dialog " + dialog.getClass().getName());
                    printViews(dialog.getWindow().getDecorView(), "  ");
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("toast " + ShadowToast.getTextOfLatestToast());
                }
                break;
            case "click": {
                // click ID [N]: the N-th visible view with that id (from 0), or its nearest clickable parent;
                // the app's ids first, then Android's (a dialog's button1 positive, button2 negative, button3 neutral);
                // a NAME that is no id is a view's text, as of a tab
                int appId = top.getResources().getIdentifier(parts[1], "id", top.getPackageName());
                // getIdentifier returns 0 for an unknown name, and a 0 from both lookups switches
                // the match to a view's text.
                int id = appId != 0 ? appId : top.getResources().getIdentifier(parts[1], "id", "android");
                String name = parts[1];
                Predicate<View> match = id != 0 ? v -> v.getId() == id
                        : v -> v instanceof TextView && name.contentEquals(((TextView) v).getText());
                List<View> found = new ArrayList<>();
                findViews(top.getWindow().getDecorView(), match, found);
                for (Dialog dialog : showingDialogs()) {
                    findViews(dialog.getWindow().getDecorView(), match, found);
                }
                // N counts matches in the order findViews met them: the activity's tree first,
                // then the dialogs. Too few matches leave view null. A non-clickable match climbs
                // to its nearest clickable ancestor, or ends at the tree's root if none is
                // clickable.
                int n = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
                View view = found.size() <= n ? null : found.get(n);
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                // performClick's boolean is printed; it is true when a click listener ran.
                System.out.println(view == null ? "no view " + parts[1] : "clicked " + parts[1] + ": " + view.performClick());
                break;
            }
            case "key":
            case "back": {
                // a press as a user's: down and up through the top activity
                int code = parts[0].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.keyCodeFromString(parts[1]);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            }
            case "shot": {
                View root = top.getWindow().getDecorView();
                // Bitmap.createBitmap throws on a zero size, so a window not yet laid out gives a
                // 1 by 1 image instead.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(parts[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("shot " + parts[1]);
                break;
            }
            case "pref": {
                // as Dart's shared_preferences writes it: key "flutter.KEY"; a bool, a whole number as a long, or a string
                Object value = new JSONTokener(parts[2]).nextValue();
                SharedPreferences.Editor editor =
                        top.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit();
                String key = "flutter." + parts[1];
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer || value instanceof Long) {
                    editor.putLong(key, ((Number) value).longValue());
                } else {
                    editor.putString(key, value.toString());
                }
                // commit's boolean, true when the write succeeded, is printed with the value.
                System.out.println("pref " + key + " = " + value + ": " + editor.commit());
                break;
            }
            default:
                System.out.println("unknown verb " + parts[0]);
        }
    }

    /** Runs the main looper for ms of its clock; background threads run for real meanwhile. */
    private void idle(long ms) throws InterruptedException {
        // The loop runs at least once, so wait 0 still runs what is due now. Each round moves the
        // looper clock min(ms, 50) ms and sleeps up to 50 ms of real time. For example, wait 120
        // sleeps 50 + 50 + 20 ms over three rounds and moves the looper about 150 ms.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 50)));
            if (ms > 0) {
                Thread.sleep(Math.min(50, Math.max(0, end - System.currentTimeMillis())));
            }
            // Activities started while idling are launched during the wait, not only after it.
            followStartedActivities();
        } while (System.currentTimeMillis() < end);
    }

    /** Launches what the app started, and drops finished activities from the top. */
    private void followStartedActivities() {
        // First pops every finished screen above MainActivity. Each is paused, stopped and
        // destroyed, its result is offered to the screen below through receiveResult, and that
        // screen resumes.
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            Activity child = stack.peek().get();
            System.out.println("finished " + child.getClass().getName() + " result " + shadowOf(child).getResultCode()
                    + " " + shadowOf(child).getResultIntent());
            stack.pop().pause().stop().destroy();
            try {
                // startIntents.pop runs before receiveResult is entered, so the intent is removed
                // even when receiveResult throws, and the two stacks stay paired.
                shadowOf(stack.peek().get()).receiveResult(startIntents.pop(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // started with startActivity: no result goes back
            }
            stack.peek().resume();
        }
        Intent intent;
        // Each round asks the current top, so once a child is pushed, further intents its parent
        // started stay queued until the parent is on top again. An implicit intent, with no
        // component, is only logged.
        while ((intent = shadowOf(stack.peek().get()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("started outside the app: " + intent);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started " + cls.getName() + " " + intent.getExtras());
                // The old top is paused, and setup creates the new one and brings it up to
                // resumed.
                stack.peek().pause();
                stack.push(Robolectric.buildActivity(cls, intent).setup());
                startIntents.push(intent);
            } catch (ClassNotFoundException e) {
                System.out.println("no such activity " + intent.getComponent().getClassName());
            }
        }
    }

    /**
     * ShadowDialog.getShownDialogs also keeps dialogs already dismissed, so only those still
     * showing are returned.
     */
    private static List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /**
     * Walks depth-first in child order. A view that isn't VISIBLE is skipped with its whole
     * subtree, so hidden and gone views never match.
     */
    private static void findViews(View view, Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findViews(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /**
     * Uses the same walk as findViews to print each visible view's id name (or -), its class and,
     * for a TextView, its text, indented two more spaces per level.
     */
    private void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? resourceName(view) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + name + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * An id with no resource entry, such as one made at runtime, makes getResourceEntryName throw,
     * and the raw number is shown after # instead.
     */
    private static String resourceName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    /** JSON as Flutter's standard codec delivers it: whole numbers as Integer, objects as Map, arrays as List. */
    static Object toFlutter(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toFlutter(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toFlutter(((JSONArray) json).get(i)));
            }
            return list;
        }
        // A Long that fits in an int is narrowed: 42 becomes Integer 42, while 5000000000 stays a
        // Long. Decimals, strings and booleans pass through, and JSONObject.NULL becomes null.
        if (json instanceof Long && (Long) json == ((Long) json).intValue()) {
            return ((Long) json).intValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * Prints the answer to one method call under that method's name: a success, an error with its
     * code, message and details, or not implemented.
     */
    private static final class PrintingResult implements MethodChannel.Result {
        private final String method;

        PrintingResult(String method) {
            this.method = method;
        }

        @Override
        public void success(Object result) {
            System.out.println("result " + method + ": " + result);
        }

        @Override
        public void error(String code, String message, Object details) {
            System.out.println("error " + method + ": " + code + " " + message + " " + details);
        }

        @Override
        public void notImplemented() {
            System.out.println("not implemented " + method);
        }
    }

    /**
     * Prints every event, error and end of stream of a channel subscribed by listen, prefixed with
     * the channel name.
     */
    private static final class PrintingSink implements EventChannel.EventSink {
        private final String channel;

        PrintingSink(String channel) {
            this.channel = channel;
        }

        @Override
        public void success(Object event) {
            System.out.println("event " + channel + ": " + event);
        }

        @Override
        public void error(String code, String message, Object details) {
            System.out.println("event error " + channel + ": " + code + " " + message + " " + details);
        }

        @Override
        public void endOfStream() {
            System.out.println("end of " + channel);
        }
    }
}
