/*
 * Gson adapter that carries DateDTO as a JSON string. writeDate emits the value's toString form,
 * and read passes the string to parseDate, which hands it to DateDTO.parse. Both directions map
 * JSON null and Java null onto each other. The parse and write helpers are synchronized on the
 * adapter instance, so concurrent callers sharing one adapter run them one at a time.
 */
package fi.valrano.app.domain.dto.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fi.valrano.app.domain.dto.DateDTO;

import java.io.IOException;

public class DateDTOTypeAdapter extends TypeAdapter<DateDTO> {

    @Override
    public void write(JsonWriter out, DateDTO value) throws IOException {
        this.writeDate(out, value);
    }

    /**
     * A malformed date is wrapped together with the rejected string, so callers of read see
     * Gson's JsonSyntaxException.
     */
    public final synchronized DateDTO parseDate(String value) {
        try {
            return DateDTO.parse(value);
        } catch (IllegalArgumentException e) {
            throw new JsonSyntaxException(value, e);
        }
    }

    @Override
    public DateDTO read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull, or the reader would stay positioned on
        // it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        return this.parseDate(value);
    }

    public synchronized void writeDate(JsonWriter out, DateDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String intentDate = value.toString();
        out.value(intentDate);
    }
}
