/*
 * Keeps one mutable SlotStat per unit id in a concurrent map. Each entry is created on its first
 * update and then added to in place by updateAdSlot.
 */
package com.lannevel.union.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Running statistics of each ad unit: requests, fills, shows, clicks, last error and best cpm.
 */
public class AdSlotManager {
    public static class SlotStat {
        public String source = "";
        public int requests;
        public int shows;
        public int clicks;
        public double cpm;
        public int errorCode;
        public String errorMessage = "";
    }

    public final Map<String, SlotStat> stats = new ConcurrentHashMap<>();

    public void updateAdSlot(String unitId, int request, double cpm, int click, int show, int errorCode, String errorMessage, String source) {
        if (unitId == null) return;
        // The entry is created once per unit, and every later call adds to that same object.
        SlotStat stat = stats.computeIfAbsent(unitId, k -> new SlotStat());
        // source is overwritten on every call, so it always holds the value from the latest
        // update.
        stat.source = source == null ? "" : source;
        // Counts are added, so callers pass deltas. For example, request=1, show=0 on a load and
        // then request=0, show=1 on display end at requests 1, shows 1.
        stat.requests += request;
        stat.clicks += click;
        stat.shows += show;
        // cpm only ever rises: after updates of 3.5 and then 2.0 it stays 3.5.
        if (cpm > stat.cpm) stat.cpm = cpm;
        // An error code of 0 leaves the last error in place, so a later successful update does not
        // clear it.
        if (errorCode != 0) {
            stat.errorCode = errorCode;
            stat.errorMessage = errorMessage;
        }
    }
}
