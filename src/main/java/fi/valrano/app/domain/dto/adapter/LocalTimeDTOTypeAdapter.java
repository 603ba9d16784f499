/*
 * Gson adapter for LocalTimeDTO that stores the value as its toString text and restores it with
 * LocalTimeDTO.parse; a JSON null reads as null, and a null value writes as JSON null.
 */
package fi.valrano.app.domain.dto.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fi.valrano.app.domain.dto.LocalTimeDTO;

import java.io.IOException;

public class LocalTimeDTOTypeAdapter extends TypeAdapter<LocalTimeDTO> {

    @Override
    public void write(JsonWriter out, LocalTimeDTO value) throws IOException {
        this.writeLocalTime(out, value);
    }

    /**
     * Synchronized on the adapter, so parsing through one shared instance happens one call at a
     * time; exceptions from parse are not caught here.
     */
    public final synchronized LocalTimeDTO parseLocalTime(String value) {
        return LocalTimeDTO.parse(value);
    }

    @Override
    public LocalTimeDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        return this.parseLocalTime(value);
    }

    public synchronized void writeLocalTime(JsonWriter out, LocalTimeDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String intentDate = value.toString();
        out.value(intentDate);
    }
}
