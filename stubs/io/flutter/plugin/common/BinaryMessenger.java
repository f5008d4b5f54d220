// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the Flutter embedding is not served here).
// Channels register their handler by name and hand outgoing calls and events to the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** handler: a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);

    /** An outgoing message to Dart: a MethodCall from invokeMethod. */
    void send(String channel, Object message);
}
