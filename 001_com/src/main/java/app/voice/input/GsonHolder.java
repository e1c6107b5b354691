/*
 * Shared Gson instance whose String deserializer accepts any JSON value for a String field.
 */
package app.voice.input;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Gson解析工具。
 */
public class GsonHolder {
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new JsonDeserializer() {
                @Override
                public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    String string;
                    try {
                        // Primitives come back as their text, so 12 becomes "12". Objects, and
                        // arrays not holding exactly one element, throw here, so their raw JSON
                        // text such as {"a":1} is kept instead.
                        string = json.getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        string = json.toString();
                    }

                    return string;
                }
            })
            .create();
}
