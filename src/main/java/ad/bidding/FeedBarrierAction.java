package ad.bidding;

import com.lannevel.union.sdk.UnionAdSlot;

/** Runs when a round of a parallel waterfall trips: counts the round in the slot's load index. */
public final class FeedBarrierAction implements Runnable {
    private final UnionAdSlot slot;
    private final int rounds;

    public FeedBarrierAction(WaterfallAdManager manager, UnionAdSlot slot, int rounds) {
        this.slot = slot;
        this.rounds = rounds;
    }

    @Override
    public void run() {
        Integer index = WaterfallAdManager.slotLoadIndex.get(slot.getSlotId());
        int next = index == null ? 1 : index + 1;
        WaterfallAdManager.slotLoadIndex.put(slot.getSlotId(), Math.min(next, rounds));
    }
}
