/*
 * Runs one Gson instance, with three custom adapters registered, through writing and reading
 * dates, offset date-times and loyalty event types. Each test also covers how null, malformed or
 * unknown input comes out.
 */
package fi.valrano.app.domain.dto.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import fi.valrano.app.bonus.LoyaltyEventType;
import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.domain.dto.DateTimeDTO;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;

public class DtoTypeAdapterTest {

    /**
     * Only these three types go through custom adapters, and every other type uses Gson's
     * defaults.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateDTO.class, new DateDTOTypeAdapter())
            .registerTypeAdapter(DateTimeDTO.class, new DateTimeDTOTypeAdapter())
            .registerTypeAdapter(LoyaltyEventType.class, new BonusEventDTOTypeAdapter())
            .create();

    @Test
    public void dateIsWrittenUnpaddedAndReadBack() {
        String json = gson.toJson(new DateDTO(new LocalDate(2024, 3, 5)));
        // Month and day are written without zero padding.
        assertEquals("\"2024-3-5\"", json);
        assertEquals(new LocalDate(2024, 3, 5), gson.fromJson(json, DateDTO.class).getDate());
        // A JSON null reads as a null DTO, not as a DTO holding a null date.
        assertNull(gson.fromJson("null", DateDTO.class));
    }

    @Test
    public void malformedDateIsAJsonSyntaxError() {
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class,
                () -> gson.fromJson("\"5.3.2024\"", DateDTO.class));
        // The exception message is the raw text that failed to parse, without its quotes.
        assertEquals("5.3.2024", e.getMessage());
    }

    @Test
    public void dateTimeKeepsItsOffset() {
        DateTime time = new DateTime(2024, 3, 5, 14, 30, 0, DateTimeZone.forOffsetHours(2));
        String json = gson.toJson(new DateTimeDTO(time));
        assertEquals("\"2024-03-05T14:30:00+02:00\"", json);
        DateTime read = gson.fromJson(json, DateTimeDTO.class).getDateTime();
        // The instant and the zone are checked separately, so the fixed +02:00 offset must come
        // back rather than a default zone.
        assertEquals(time.getMillis(), read.getMillis());
        assertEquals(DateTimeZone.forOffsetHours(2), read.getZone());
    }

    @Test
    public void loyaltyEventTravelsAsItsCode() {
        // The enum travels as a bare number, not its name. A number with no matching constant
        // reads as null instead of throwing.
        assertEquals("7", gson.toJson(LoyaltyEventType.BonusRedeem));
        assertEquals(LoyaltyEventType.JoinBonus, gson.fromJson("10", LoyaltyEventType.class));
        assertNull(gson.fromJson("99", LoyaltyEventType.class));
        assertNull(gson.fromJson("null", LoyaltyEventType.class));
    }
}
