/*
 * Converts LoyaltyEventType values to and from their integer code for Gson. write delegates to
 * writeEvent, which emits the code as a JSON number, and read turns a number back into the enum
 * through fromCode. A JSON null maps to a Java null in both directions.
 */
package fi.valrano.app.domain.dto.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fi.valrano.app.bonus.LoyaltyEventType;

import java.io.IOException;

public class BonusEventDTOTypeAdapter extends TypeAdapter<LoyaltyEventType> {

    @Override
    public void write(JsonWriter out, LoyaltyEventType value) throws IOException {
        this.writeEvent(out, value);
    }

    @Override
    public LoyaltyEventType read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return LoyaltyEventType.fromCode(in.nextInt());
    }

    public void writeEvent(JsonWriter out, LoyaltyEventType value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.getCode());
    }
}
