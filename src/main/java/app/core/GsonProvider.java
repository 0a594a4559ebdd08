/*
 * Holds one shared Gson instance, created once in the static initializer, that writes null fields
 * as JSON null instead of omitting them.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    /**
     * 支持序列化null
     */
    public static final Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .serializeNulls();
        gson = gsonBuilder.create();
        new GsonBuilder().create();
    }

    public GsonProvider() {
    }
}
