// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor (the Flutter embedding is not served here).
// No Dart runs: it keeps the handlers that channels register by name, and hands what the app sends to Dart
// to a listener that plays the Dart side (a launcher or a test).
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side: receives what the app sends (a MethodCall from invokeMethod). */
    public interface DartListener {
        void onMessage(String channel, Object message);
    }

    private final Map<String, Object> handlers = new HashMap<>();
    private DartListener dartListener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        DartListener listener = dartListener;
        if (listener != null) {
            listener.onMessage(channel, message);
        }
    }

    public synchronized Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }

    public void setDartListener(DartListener listener) {
        this.dartListener = listener;
    }
}
