// Stand-in for Firebase Cloud Messaging's message (not served); g() and h() are the shrunk names the app calls for title and body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String messageId;
    private final String from;
    private final Map<String, String> data;
    private final String title;
    private final String body;

    public RemoteMessage(String messageId, String from, Map<String, String> data, String title, String body) {
        this.messageId = messageId;
        this.from = from;
        this.data = data;
        this.title = title;
        this.body = body;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        // Returns the given map, even null, unlike Firebase, whose payload map is never null.
        return data;
    }

    /** The notification title. */
    public String g() {
        return title;
    }

    /** The notification body. */
    public String h() {
        return body;
    }
}
