/*
 * Performs one splash request for a SplashWaterfall entry. run sets the entry's unit id on the
 * owner's adSlot, sets the app id for the platform key, and calls that platform's splash loader
 * with the owner's listener, sdkName and retryable flag, passing the owner itself as the callback
 * target. Owner fields are read when run executes, not when the task is built. Keys other than
 * "gdt", "tt", "ks", "noah", "ssp", "smb", "gm" and "mep" load nothing, although the unit id is
 * still set.
 */
package ad.interaction;

import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.GromoreAds;
import ad.gromore.MepAdHelper;
import ad.gromore.NoahAdBridge;
import ad.gromore.SigmobAdapter;
import ad.gromore.SspAdManager;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;

/**
 * 开屏瀑布流加载任务
 */
public final class SplashLoadTask implements Runnable {

    private final SplashWaterfall owner;
    private final String unitId;
    /**
     * The waterfall entry id that selects the loader; sdkName is the sdkKey passed on to each
     * loader.
     */
    private final String platform;
    private final String sdkName;

    public SplashLoadTask(SplashWaterfall owner, String unitId, String platform, String sdkName) {
        this.owner = owner;
        this.unitId = unitId;
        this.platform = platform;
        this.sdkName = sdkName;
    }

    @Override
    public void run() {
        owner.adSlot.setUnitId(unitId);

        if ("gdt".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            GdtAdManager.loadSplashAdWithTimeout(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);

        } else if ("tt".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            DownloadHelper.loadSplash(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);

        } else if ("ks".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            // This call takes no timeout, unlike the other branches, which all pass
            // owner.timeoutMillis.
            O00000o.f(owner.adSlot, owner.splashListener, owner, sdkName, owner.retryable);

        } else if ("noah".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
            NoahAdBridge.loadSplashAd(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);

        } else if ("ssp".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            SspAdManager.loadSplashAdWithTimeout(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);

        } else if ("smb".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
            SigmobAdapter.loadSplashAd(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);

        } else if ("gm".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gm"));
            GromoreAds.loadSplash(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);

        } else if ("mep".equals(platform)) {
            owner.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("mep"));
            MepAdHelper.loadSplash(owner.adSlot, owner.splashListener, owner, sdkName, owner.timeoutMillis, owner.retryable);
        }
    }
}
