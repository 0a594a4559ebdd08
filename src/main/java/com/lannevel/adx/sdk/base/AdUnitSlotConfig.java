package com.lannevel.adx.sdk.base;

import org.json.JSONObject;

/**
 * The media's unit/slot config ({code, data}) as answered by the slot-config endpoint.
 */
public class AdUnitSlotConfig {
    public final JSONObject data;

    private AdUnitSlotConfig(JSONObject data) {
        this.data = data;
    }

    public static AdUnitSlotConfig instance(String result) {
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            return new AdUnitSlotConfig(data != null ? data : new JSONObject());
        } catch (Exception e) {
            return new AdUnitSlotConfig(new JSONObject());
        }
    }
}
