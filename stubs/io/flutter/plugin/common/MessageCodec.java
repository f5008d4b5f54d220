// Stand-in for Flutter's io.flutter.plugin.common.MessageCodec (the Flutter embedding is not served here).
// In-process messages are passed as objects, so nothing is encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
