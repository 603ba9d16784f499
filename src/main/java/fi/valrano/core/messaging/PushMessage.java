/*
 * getData returns the payload as string pairs, separate from the title and body.
 */
package fi.valrano.core.messaging;

import java.util.Map;

/** A push message as it arrived, whatever service carried it. */
public interface PushMessage {
    String getMessageId();

    String getFrom();

    Map<String, String> getData();

    String getTitle();

    String getBody();
}
