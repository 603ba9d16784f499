/*
 * Gson adapter for LocalDateTimeDTO that writes the value's toString form as a JSON string and
 * reads it back through LocalDateTimeDTO.parse, mapping JSON null to Java null both ways. write
 * calls writeLocalDateTime and read calls parseLocalDateTime, so changing the text format means
 * keeping toString and parse in agreement.
 */
package fi.valrano.app.domain.dto.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fi.valrano.app.domain.dto.LocalDateTimeDTO;

import java.io.IOException;

public class LocalDateTimeDTOTypeAdapter extends TypeAdapter<LocalDateTimeDTO> {

    @Override
    public void write(JsonWriter out, LocalDateTimeDTO value) throws IOException {
        this.writeLocalDateTime(out, value);
    }

    public final synchronized LocalDateTimeDTO parseLocalDateTime(String value) {
        return LocalDateTimeDTO.parse(value);
    }

    @Override
    public LocalDateTimeDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        return this.parseLocalDateTime(value);
    }

    public synchronized void writeLocalDateTime(JsonWriter out, LocalDateTimeDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String intentDate = value.toString();
        out.value(intentDate);
    }
}
