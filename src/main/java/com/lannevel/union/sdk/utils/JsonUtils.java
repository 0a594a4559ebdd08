/*
 * Converts a Bundle into a JSON object string by passing each value through JSONObject.wrap, and
 * gives an empty object for a null bundle.
 */
package com.lannevel.union.sdk.utils;

import android.os.Bundle;

import org.json.JSONObject;

public class JsonUtils {
    public static String getJson(Bundle bundle) {
        JSONObject o = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // A key that fails to convert is skipped and the rest are kept.
                    o.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        return o.toString();
    }
}
