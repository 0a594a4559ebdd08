/*
 * Loads an interstitial ad for a slot, either directly through one named ad SDK or by taking
 * waterfall sources one at a time. loadAd chooses the SDK from a "__sdk__"-prefixed key. It sends
 * any other key to the "tt" path. onSdkLoaded removes the first source on a pool thread and copies
 * that source's sort position, valid time, slot type and cpm onto the shared slot. It then posts a
 * LoadTask to the main thread, which sets the unit and app ids and calls the matching SDK manager
 * with this loader attached. The slot is shared mutable state, so each load overwrites the
 * settings of the previous source.
 */
package ad.interaction;

import android.os.Handler;
import android.os.Looper;

import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.SspAdManager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class InteractionWaterfallLoader implements AdLoader {
    /**
     * The slot is shared by every load. Each loadAd or LoadTask writes its unit id, app id and
     * waterfall settings onto it before the SDK call.
     */
    public UnionAdSlot slot;
    public Handler handler;
    /**
     * Waterfall entries are taken from the front. Each onSdkLoaded call uses up one entry.
     */
    public List<AdSetting.Data.As.Wf.So> sources;
    public UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set to true in the constructor. Only the "tt" branch of loadAd and every LoadTask branch
     * pass this value; the other direct loads pass a literal true.
     */
    public boolean preload;

    @Override
    public final void loadAd(String str, String str2) {
        // If the slot or listener is missing, no load can be started or reported, so the call
        // returns without doing anything.
        if (this.slot == null || this.listener == null) {
            return;
        }
        this.slot.getSlotId();
        this.slot.setAdCount(1);
        // The literal is the receiver of equals, so a null key does not throw. It falls through to
        // the "tt" branch like any unknown key. For example, "__sdk__ks" looks up the unit id
        // under "ks". Only the gdt branch also sets an app id; the other branches keep whatever
        // app id the slot already has.
        if ("__sdk__gdt".equals(str)) {
            this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
            // The third argument is null here, so this direct path attaches no waterfall loader,
            // unlike LoadTask, which passes its loader.
            GdtAdManager.loadInteractionAd(this.slot, this.listener, null, "", true);
        } else if ("__sdk__ks".equals(str)) {
            this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ks"));
            O00000o.e(this.slot, this.listener, null, "", true);
        } else if ("__sdk__ssp".equals(str)) {
            this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ssp"));
            SspAdManager.loadInteractionAd(this.slot, this.listener, null, "", true);
        } else {
            this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
            DownloadHelper.loadInteractionAd(this.slot, this.listener, null, "", this.preload);
        }
    }

    @Override
    public final void onStatus(String str) {
    }

    public InteractionWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> list, UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener) {
        this.slot = unionAdSlot;
        this.listener = unionInteractionAdListener;
        this.sources = list;
        this.preload = true;
        // The handler is bound to the main looper, so posted LoadTasks run on the UI thread
        // whichever thread calls onSdkLoaded.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isReady() {
        // The meaning is inverted: true means no further source can be tried, because the slot or
        // listener is missing or the source list is null or empty. It returns false only while
        // entries remain.
        if (this.slot == null || this.listener == null || this.sources == null || this.sources.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onLoaded(Object obj) {
    }

    @Override
    public final boolean handleError(int i, String str) {
        // Always returns false. This loader does not handle errors itself.
        return false;
    }

    @Override
    public final void onRewardVideoLoaded(List<String> list, UnionRewardVideoAd unionRewardVideoAd) {
    }

    @Override
    public final void onSdkLoaded(final String str) {
        // Without a slot, a listener and at least one source there is nothing to load, so the call
        // is ignored.
        if (this.slot != null && this.listener != null && this.sources != null && this.sources.size() != 0) {
            this.sources.size();
            ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
                @Override
                public final void run() {
                    // The entry's id is the network key that LoadTask branches on, and si becomes
                    // the unit id. The constructor call below passes them as (si, id, str).
                    String id = InteractionWaterfallLoader.this.sources.get(0).getId();
                    String si = InteractionWaterfallLoader.this.sources.get(0).getSi();
                    InteractionWaterfallLoader.this.slot.setAdCount(1);
                    InteractionWaterfallLoader.this.slot.setWf_sort(InteractionWaterfallLoader.this.sources.get(0).getPos() + "");
                    InteractionWaterfallLoader.this.slot.setWf_switch("1");
                    InteractionWaterfallLoader.this.slot.setValid_time(InteractionWaterfallLoader.this.sources.get(0).getVt());
                    InteractionWaterfallLoader.this.slot.setSlotType(InteractionWaterfallLoader.this.sources.get(0).getSt());
                    InteractionWaterfallLoader.this.slot.setCpm(InteractionWaterfallLoader.this.sources.get(0).getCpm());
                    // The head is removed only after all its values are copied. This lets the next
                    // onSdkLoaded call move to the following source, and once the list empties,
                    // isReady returns true.
                    InteractionWaterfallLoader.this.sources.remove(0);
                    // The handler is rebuilt if it was cleared, so the post below cannot hit a
                    // null handler.
                    if (InteractionWaterfallLoader.this.handler == null) {
                        InteractionWaterfallLoader.this.handler = new Handler(Looper.getMainLooper());
                    }
                    // The SDK load itself runs on the main thread.
                    InteractionWaterfallLoader.this.handler.post(new LoadTask(InteractionWaterfallLoader.this, si, id, str));
                }
            });
        }
    }

    /**
     * A main-thread step that sends the current slot to one network's interstitial loader and
     * passes the owning loader along.
     */
    public static final class LoadTask implements Runnable {
        public final String unitId;
        public final String sourceId;
        public final String extra;
        public final InteractionWaterfallLoader loader;

        public LoadTask(InteractionWaterfallLoader interactionWaterfallLoader, String str, String str2, String str3) {
            this.loader = interactionWaterfallLoader;
            this.unitId = str;
            this.sourceId = str2;
            this.extra = str3;
        }

        @Override
        public final void run() {
            // The unit id is set before branching. If sourceId matches none of gdt, ssp, tt or ks,
            // the unit id is still written but no SDK call is made.
            this.loader.slot.setUnitId(this.unitId);
            if ("gdt".equals(this.sourceId)) {
                this.loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                GdtAdManager.loadInteractionAd(this.loader.slot, this.loader.listener, this.loader, this.extra, this.loader.preload);
            } else if ("ssp".equals(this.sourceId)) {
                this.loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                SspAdManager.loadInteractionAd(this.loader.slot, this.loader.listener, this.loader, this.extra, this.loader.preload);
            } else if ("tt".equals(this.sourceId)) {
                this.loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                // The tt and ks branches pass an empty string where gdt and ssp pass the extra
                // value.
                DownloadHelper.loadInteractionAd(this.loader.slot, this.loader.listener, this.loader, "", this.loader.preload);
            } else if ("ks".equals(this.sourceId)) {
                this.loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                O00000o.e(this.loader.slot, this.loader.listener, this.loader, "", this.loader.preload);
            }
        }
    }
}
