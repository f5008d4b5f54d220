package app.bridge;

import io.flutter.plugin.common.EventChannel;

/**
 * The sink of an event channel while Dart listens to it.
 */
public class EventSinkHolder {
    public EventChannel.EventSink sink;
}
