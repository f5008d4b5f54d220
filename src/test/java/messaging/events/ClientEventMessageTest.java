package messaging.events;

import static org.junit.Assert.assertArrayEquals;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

import org.junit.Test;

public class ClientEventMessageTest {
    @Test
    public void encodesAsProtobuf() {
        byte[] bytes = ClientEventMessage.builder().setMessagingClientEvent(new MessagingClientEvent()).build().toByteArray();
        // field 1 holds the event; an event with no field set is the empty message, left out
        assertArrayEquals(new byte[0], bytes);
    }
}
