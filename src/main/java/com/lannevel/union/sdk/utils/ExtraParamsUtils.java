/*
 * Builds the JSON string of app id, slot id, unit id, device id and a mediation flag that is sent
 * with a reward request.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;

import org.json.JSONObject;

/**
 * Custom data sent with a reward request for server-side verification: app, slot, unit and device.
 */
public class ExtraParamsUtils {
    public static String getExtraParams(String appId, UnionAdSlot slot) {
        return getExtraParams(appId, slot, false);
    }

    public static String getExtraParams(String appId, UnionAdSlot slot, boolean mediation) {
        JSONObject o = new JSONObject();
        try {
            o.put("app_id", appId);
            // A null slot still produces every key, with 0 and an empty unit id.
            o.put("slot_id", slot == null ? 0 : slot.getSlotId());
            o.put("unit_id", slot == null ? "" : slot.getUnitId());
            // Without an ad tool, the device id is empty rather than missing.
            o.put("device_id", AdUnionTool.getAdTool() == null ? "" : AdUnionTool.getAdTool().getDeviceId());
            o.put("mediation", mediation);
        } catch (Exception ignored) {
        }
        // Fields put before any exception stay in the output.
        return o.toString();
    }
}
