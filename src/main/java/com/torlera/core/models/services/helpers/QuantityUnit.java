package com.torlera.core.models.services.helpers;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * The unit a quantity is counted in (piece, metre, ...), as the shop names it for a packaging
 * unit. The formatters turn it into the short and long unit labels. In JSON it is the unit's code,
 * a string ("PCS").
 */
@JsonAdapter(QuantityUnit.CodeAdapter.class)
public class QuantityUnit implements Serializable {

    private final String code;

    public QuantityUnit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }

    static class CodeAdapter extends TypeAdapter<QuantityUnit> {
        @Override
        public void write(JsonWriter out, QuantityUnit value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.code);
            }
        }

        @Override
        public QuantityUnit read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new QuantityUnit(in.nextString());
        }
    }
}
