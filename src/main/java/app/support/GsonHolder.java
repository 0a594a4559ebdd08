/*
 * Builds two shared Gson instances once, when the class loads. gsonWithNulls writes null fields as
 * JSON null, while gson leaves them out.
 */
package app.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    public static final Gson gsonWithNulls = createGson(/* serializeNulls= */ true);
    public static final Gson gson = createGson(/* serializeNulls= */ false);

    public static final Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    public static final Gson getGsonWithNulls() {
        return gsonWithNulls;
    }
}
