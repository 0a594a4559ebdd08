/*
 * Counts load failures per unit id and filters waterfall source lists against them.
 * reportLoadError records each failure and forwards it to AdEventReporter. getSoList also drops
 * units in AdSlotTracker.droppedUnits, while the build methods filter only by recorded failures.
 * clearErrors lets every failed unit back into the lists.
 */
package ad.bidding;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.cache.AdEventReporter;

/**
 * Remembers the units that failed to load and builds the source lists of a slot without them.
 */
public final class AdErrorReporter {
    private static final Map<String, Integer> failedUnits = new ConcurrentHashMap<>();

    public static void reportLoadError(UnionAdSlot slot, int code, String msg, String source) {
        if (slot == null) return;
        // A slot without a unit id is counted under the empty-string key; the filters only ask
        // whether a key exists.
        failedUnits.merge(slot.getUnitId() == null ? "" : slot.getUnitId(), 1, Integer::sum);
        AdEventReporter.reportThirdDrop(slot, source, code, msg);
    }

    public static void clearErrors() {
        failedUnits.clear();
    }

    /** the slot's sources, failed units left out */
    public static List<So> getSoList(long slotId) {
        List<So> list = new ArrayList<>();
        for (So so : AdTool.getAdTool().getAdxManager().getWfSoList(slotId)) {
            // The order of the list from the adx manager is kept.
            if (!failedUnits.containsKey(so.getSi()) && !AdSlotTracker.droppedUnits.contains(so.getSi())) list.add(so);
        }
        return list;
    }

    public static List<So> getWfList(long slotId) {
        return getSoList(slotId);
    }

    public static CopyOnWriteArrayList<So> toCopyOnWriteList(List<So> list) {
        return list == null ? new CopyOnWriteArrayList<>() : new CopyOnWriteArrayList<>(list);
    }

    /** all the sources: no slot position is ever stored */
    public static CopyOnWriteArrayList<So> getRetrySoList(long slotId, List<So> list) {
        // Returns a copy with nothing removed, and slotId has no effect.
        return toCopyOnWriteList(list);
    }

    public static CopyOnWriteArrayList<So> buildOtherWfList(long slotId, List<So> list) {
        return toCopyOnWriteList(without(list));
    }

    public static CopyOnWriteArrayList<So> buildRewardWfList(long slotId, List<So> list) {
        return toCopyOnWriteList(without(list));
    }

    public static List<So> buildFeedWfList(List<So> list, long slotId) {
        return without(list);
    }

    private static List<So> without(List<So> list) {
        List<So> out = new ArrayList<>();
        // A null list gives an empty one.
        if (list != null) {
            for (So so : list) if (!failedUnits.containsKey(so.getSi())) out.add(so);
        }
        return out;
    }

    /** -1: no slot position is ever stored */
    public static int getSlotIndex(long slotId) {
        return -1;
    }
}
