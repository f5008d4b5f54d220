// Stand-in (stubs/): FCM's client event type, held by messaging.events.ClientEventMessage.
package com.google.firebase.messaging.reporting;

/** Stand-in for FCM's delivery-metrics event; only the type is used. */
public final class MessagingClientEvent {
}
