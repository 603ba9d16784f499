/*
 * Gson adapter that carries DateTimeDTO as a JSON string, using toString on write and
 * DateTimeDTO.parse on read, with JSON null and Java null mapped onto each other. Unlike the date
 * adapter, parse failures are not wrapped here, so whatever DateTimeDTO.parse throws reaches the
 * caller of read unchanged.
 */
package fi.valrano.app.domain.dto.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fi.valrano.app.domain.dto.DateTimeDTO;

import java.io.IOException;

public class DateTimeDTOTypeAdapter extends TypeAdapter<DateTimeDTO> {

    @Override
    public void write(JsonWriter out, DateTimeDTO value) throws IOException {
        this.writeDateTime(out, value);
    }

    public final synchronized DateTimeDTO parseDateTime(String value) {
        return DateTimeDTO.parse(value);
    }

    @Override
    public DateTimeDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        return this.parseDateTime(value);
    }

    public synchronized void writeDateTime(JsonWriter out, DateTimeDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String intentDate = value.toString();
        out.value(intentDate);
    }
}
