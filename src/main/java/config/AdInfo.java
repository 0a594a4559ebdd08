/*
 * A process-wide singleton whose two volatile fields are set by other code and read across
 * threads. getWfSoList copies the slot's waterfall sources and orders them by pos, smallest first.
 * A missing config, slot or list gives an empty list.
 */
package config;

import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.base.AdUnitSlotConfig;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder of the ad exchange's current config and unit/slot config.
 */
public class AdInfo {
    private static final AdInfo INSTANCE = new AdInfo();
    public volatile AdConfig adConfig;
    public volatile AdUnitSlotConfig adUnitSlotConfig;

    public static AdInfo getInstance() {
        return INSTANCE;
    }

    /** the slot's waterfall sources in wf order */
    public List<AdSetting.Data.As.Wf.So> getWfSoList(long slotId) {
        AdSetting.Data.As.Wf wf = adConfig == null ? null : adConfig.getWf(slotId);
        if (wf == null || wf.so == null) return new ArrayList<>();
        // The sort runs on a copy, so the order inside the config is left untouched.
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>(wf.so);
        Collections.sort(list, (a, b) -> Integer.compare(a.pos, b.pos));
        return list;
    }

    public boolean isWaterfullEnable() {
        // Waterfall counts as enabled only when wf_off is 0.
        return adConfig != null && adConfig.as().wf_off == 0;
    }
}
