/*
 * Turns each exchange-side milestone into a flat string map and passes it to ReportHandler.onEvent
 * under a fixed event name, so every event here goes out as a non-core report and nothing waits
 * for an answer. Status events share the status/result pair built by status, and ad events share
 * the bid fields built by bid. installed starts from that bid map and adds two keys. Nothing is
 * kept between calls, because each method builds a fresh map.
 */
package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.entity.AdItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad exchange's own request, fill, show and install events, sent through ReportHandler.
 */
public class LiquidAdTracker {
    /**
     * This is the single exit for every event here, so the body ReportHandler builds always has
     * core set to false.
     */
    private static void send(String event, Map<String, String> params) {
        ReportHandler.onEvent(event, params);
    }

    /**
     * Numbers are turned into text so the params stay Map<String, String>. For example, status 0
     * and result "ok" give {status="0", result="ok"}.
     */
    private static Map<String, String> status(int status, String result) {
        Map<String, String> m = new HashMap<>();
        m.put("status", String.valueOf(status));
        m.put("result", result);
        return m;
    }

    /**
     * A null bid yields an empty map that can still be changed. So fill(null) sends the event name
     * with no params, and installed can still add its own keys.
     */
    private static Map<String, String> bid(AdItem.Bid bid) {
        Map<String, String> m = new HashMap<>();
        if (bid != null) {
            m.put("uuid", bid.getUuid());
            // slot_id and scene are numbers on the bid and are turned into text here; the other
            // fields are passed on exactly as the bid returns them.
            m.put("slot_id", String.valueOf(bid.getSlotId()));
            m.put("unit_id", bid.getUnit_id());
            m.put("dsp", bid.getDsp());
            m.put("ad_system", bid.getAdSystem());
            m.put("cpm", bid.getCpm());
            m.put("scene", String.valueOf(bid.getScene()));
        }
        return m;
    }

    public static void adSlotConfig(int status, String result) {
        send("liquid_slot_config", status(status, result));
    }

    public static void config(int status, String result) {
        send("liquid_config", status(status, result));
    }

    public static void appControl(int status, String result) {
        send("liquid_app_control", status(status, result));
    }

    /**
     * The launch count is the only param, sent as text under lc.
     */
    public static void getOaid(int launchCount) {
        Map<String, String> m = new HashMap<>();
        m.put("lc", String.valueOf(launchCount));
        send("liquid_get_oaid", m);
    }

    /**
     * slot must not be null, because its id and unit id are read before anything is sent.
     */
    public static void realSlot(LiquidAdSlot slot, String dsp) {
        Map<String, String> m = new HashMap<>();
        m.put("slot_id", String.valueOf(slot.getSlotId()));
        m.put("unit_id", slot.getUnitId());
        m.put("dsp", dsp);
        send("liquid_real_slot", m);
    }

    public static void error(long slotId, int code, String msg) {
        Map<String, String> m = new HashMap<>();
        m.put("slot_id", String.valueOf(slotId));
        m.put("code", String.valueOf(code));
        m.put("msg", msg);
        send("liquid_error", m);
    }

    public static void fill(AdItem.Bid bid) {
        send("liquid_fill", bid(bid));
    }

    public static void show(AdItem.Bid bid) {
        send("liquid_show", bid(bid));
    }

    public static void impress(AdItem.Bid bid) {
        send("liquid_impress", bid(bid));
    }

    public static void click(AdItem.Bid bid) {
        send("liquid_click", bid(bid));
    }

    /**
     * This starts from the bid map, so with a null bid only installed and from are sent. installed
     * goes out as "true" or "false".
     */
    public static void installed(AdItem.Bid bid, boolean installed, String from) {
        Map<String, String> m = bid(bid);
        m.put("installed", String.valueOf(installed));
        m.put("from", from);
        send("liquid_installed", m);
    }
}
