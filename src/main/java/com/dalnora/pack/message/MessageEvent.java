package com.dalnora.pack.message;

/**
 * An app-wide notice posted on the EventBus; type 1 = account changed, 3 = close the app.
 */
public class MessageEvent {
    public final int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
