/*
 * Starts one interstitial load for the next waterfall source. It clones the task's slot and
 * resolves the list into an AdTypeInfo. It then removes the head of the list, copies the source's
 * cpm, wf sort, valid time, unit id and slot type onto the clone, and reports the clone. Finally
 * it hands the clone to loadInteractionBySource together with an InteractionWaterfallLoader that
 * holds the shortened list. Any exception is caught and dropped.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import ad.cache.AdEventReporter;
import ad.interaction.InteractionWaterfallLoader;

import java.util.List;

public final class InteractionFetchTask implements Runnable {
    public final InteractionLoadTask task;
    public final List<AdSetting.Data.As.Wf.So> list;
    public final UnionInteractionAd.UnionInteractionAdListener listener;

    public InteractionFetchTask(InteractionLoadTask task, List<AdSetting.Data.As.Wf.So> list, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.task = task;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The settings below are written to the clone, not to the slot object held by
            // InteractionLoadTask.
            UnionAdSlot tNextSlot = this.task.slot.clone();
            AdTypeInfo adTypeInfo = WaterfallAdManager.toAdTypeInfo(this.list);
            // A null result ends the run before the list is changed, so nothing is reported or
            // loaded.
            if (adTypeInfo == null) {
                return;
            }

            // This is the same list object passed to the constructor, so removing its head shrinks
            // it for the caller too. The loader then receives the list without that entry.
            this.list.remove(0);
            tNextSlot.setWf_switch("1");
            String tChannel = adTypeInfo.getSource();
            String theAdUnitId = adTypeInfo.getUnitId();
            tNextSlot.setCpm(adTypeInfo.getCpm());
            tNextSlot.setWf_sort(adTypeInfo.getWf_sort() + "");
            tNextSlot.setValid_time(adTypeInfo.getValid_time());
            tNextSlot.setUnitId(theAdUnitId);
            tNextSlot.setSlotType(adTypeInfo.getSt());
            AdEventReporter.reportSlot(tNextSlot, tChannel);
            InteractionWaterfallLoader loader = new InteractionWaterfallLoader(tNextSlot, this.list, this.listener);
            WaterfallAdManager.loadInteractionBySource(tNextSlot, tChannel, this.listener, loader);


        } catch (Exception e) {
        }
    }
}
