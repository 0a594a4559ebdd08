/*
 * Preloads reward videos through GroMore for a list of slot ids. For each slot that has a "gm"
 * unit id, it builds a one-ad slot with wf switch "0" and the gm app id, then asks
 * GromoreAds.loadRewardVideo for it. Each loaded ad is stored through
 * WaterfallAdManager.cacheRewardVideoAd under the slot id it was requested for. Load errors are
 * dropped.
 */
package ad.bidding;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gromore.GromoreAds;
import app.union.feed.AdRequestConfig;

/** Preloads reward videos through GroMore for the slots that have no waterfall of their own. */
public final class NoWfPreloadTask implements Runnable {
    private final List<Long> slotIds;

    public NoWfPreloadTask(WaterfallAdManager manager, List<Long> slotIds) {
        this.slotIds = slotIds;
    }

    @Override
    public void run() {
        for (final Long slotId : slotIds) {
            String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slotId, "gm");
            // A slot with no gm unit id is skipped and is not requested.
            if (slotId == null || TextUtils.isEmpty(unitId)) {
                continue;
            }
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(slotId).setAdCount(1).build();
            slot.setUnitId(unitId);
            slot.setWf_switch("0");
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gm"));
            GromoreAds.loadRewardVideo(slot, AdRequestConfig.create(true, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onLoad(UnionRewardVideoAd ad) {
                    // The loop variable is final, so each listener caches its ad under its own
                    // slot id.
                    WaterfallAdManager.cacheRewardVideoAd(slotId, ad);
                }
            }, null, null, ""));
        }
    }
}
