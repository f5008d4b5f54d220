// Stand-in (stubs/): FCM's proto encoder entry, used by messaging.events.ClientEventMessage.
package com.google.firebase.messaging;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

import messaging.events.ClientEventMessage;

/**
 * Stand-in for FCM's protobuf encoder entry point; hands on to firebase-encoders-proto with the
 * encoders of the client-event message: its field 1, and the event (no fields in this stand-in).
 */
public abstract class ProtoEncoderDoNotUse {
    private static final FieldDescriptor MESSAGING_CLIENT_EVENT = FieldDescriptor.builder("messagingClientEvent")
            .withProperty(AtProtobuf.builder().tag(1).build()).build();
    private static final ProtobufEncoder ENCODER = ProtobufEncoder.builder()
            .registerEncoder(ClientEventMessage.class, (ObjectEncoder<ClientEventMessage>) (message, context) ->
                    context.add(MESSAGING_CLIENT_EVENT, message.getMessagingClientEvent()))
            .registerEncoder(MessagingClientEvent.class, (ObjectEncoder<MessagingClientEvent>) (event, context) -> { })
            .build();

    public static byte[] encode(Object value) {
        return ENCODER.encode(value);
    }
}
