// Stand-in (stubs/): FCM's proto encoder entry, used by messaging.events.ClientEventMessage.
package com.google.firebase.messaging;

import com.google.firebase.encoders.proto.ProtobufEncoder;

/** Stand-in for FCM's protobuf encoder entry point; hands on to firebase-encoders-proto. */
public abstract class ProtoEncoderDoNotUse {
    private static final ProtobufEncoder ENCODER = ProtobufEncoder.builder().build();

    public static byte[] encode(Object value) {
        return ENCODER.encode(value);
    }
}
