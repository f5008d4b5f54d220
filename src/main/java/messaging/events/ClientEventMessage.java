/*
 * Wraps one MessagingClientEvent in an immutable message that toByteArray serializes through the
 * Firebase proto encoder, with the event as protobuf field 1. Instances come from the nested
 * Builder, whose event stays null until it is set.
 */
package messaging.events;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventMessage {
  private static final ClientEventMessage DEFAULT_INSTANCE = new Builder().build();
  private final MessagingClientEvent messagingClientEvent;

  /**
   * Package-private, so code outside the package creates instances through builder().
   */
  ClientEventMessage(MessagingClientEvent messagingClientEvent) {
    this.messagingClientEvent = messagingClientEvent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Encodable.Field(name = "messagingClientEvent")
  @Protobuf(tag = 1)
  public MessagingClientEvent getMessagingClientEvent() {
    return messagingClientEvent;
  }

  public byte[] toByteArray() {
    return ProtoEncoderDoNotUse.encode(this);
  }

  public static final class Builder {
    private MessagingClientEvent messagingClientEvent = null;

    Builder() {
    }

    public ClientEventMessage build() {
      return new ClientEventMessage(messagingClientEvent);
    }

    /**
     * Returns the same builder, so setter and build calls can be chained.
     */
    public Builder setMessagingClientEvent(MessagingClientEvent messagingClientEvent) {
      this.messagingClientEvent = messagingClientEvent;
      return this;
    }
  }
}
