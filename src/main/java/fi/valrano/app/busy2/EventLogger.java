/*
 * Contract for recording one typed event with a restaurant id, local timestamp and attribute
 * string.
 */
package fi.valrano.app.busy2;

import org.joda.time.LocalDateTime;

public interface EventLogger {

    void log(String eventType, Integer restaurantId, LocalDateTime timestamp, String attributes);

}
