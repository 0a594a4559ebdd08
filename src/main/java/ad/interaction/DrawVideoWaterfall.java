/*
 * Tries the draw-video sources of a list one after another for one slot and listener. Each time a
 * source gives up and calls onSdkLoaded, the head entry is taken off the list and its settings are
 * written into the shared slot. WaterfallAdManager.loadDrawBySource then starts with this object
 * as the loader, so the next give-up comes back here. For a list of A then B: A loads first, B
 * loads after A gives up, and after B gives up the empty list ends the chain.
 */
package ad.interaction;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.bidding.WaterfallAdManager;

/**
 * Draw-video waterfall preload: when a source gives up, the next source of the list is loaded
 * into the same listener, until the list is used up.
 */
public final class DrawVideoWaterfall implements AdLoader {
    public final UnionAdSlot adSlot;
    public final List<AdSetting.Data.As.Wf.So> waterfallList;
    public final UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public DrawVideoWaterfall(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.adSlot = adSlot;
        this.waterfallList = waterfallList;
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        // Ready means nothing is left to try; a missing slot or listener counts as that too, so
        // onSdkLoaded never uses them when they are null.
        return adSlot == null || listener == null || waterfallList == null || waterfallList.isEmpty();
    }

    @Override
    public void release() {
    }

    @Override
    public void loadAd(String platform, String key) {
        onSdkLoaded(platform);
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public boolean handleError(int code, String msg) {
        return false;
    }

    @Override
    public void onLoaded(Object ad) {
    }

    @Override
    public void onRewardVideoLoaded(List<String> backupList, UnionRewardVideoAd ad) {
    }

    @Override
    public void onSdkLoaded(String source) {
        if (isReady()) {
            return;
        }
        // Removes from the caller's own list, so the list must be mutable and is used up as the
        // chain runs; each source's values overwrite the previous ones on the slot.
        AdSetting.Data.As.Wf.So so = waterfallList.remove(0);
        adSlot.setWf_switch("1");
        adSlot.setWf_sort("" + so.getPos());
        adSlot.setValid_time(so.getVt());
        adSlot.setCpm(so.getCpm());
        adSlot.setUnitId(so.getSi());
        WaterfallAdManager.loadDrawBySource(adSlot, so.getId(), listener, this, true);
    }
}
