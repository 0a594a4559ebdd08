/*
 * Drives the splash waterfall for one slot through two paths. loadAd requests directly, using a
 * unit id chosen by a __sdk__-prefixed platform key. onSdkLoaded takes the head of waterfallList,
 * copies its sort position, valid time and cpm onto adSlot, removes it, and posts a SplashLoadTask
 * to the main thread to make the network call. That task reads adSlot, splashListener,
 * timeoutMillis and retryable from this object when it runs, so changes made between posting and
 * running affect the request. Load, status and error callbacks do nothing, and handleError returns
 * false.
 */
package ad.interaction;

import android.os.Handler;
import android.os.Looper;

import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.List;

/**
 * 开屏瀑布流
 *
 */
public final class SplashWaterfall implements AdLoader {

    public UnionAdSlot adSlot;

    public List<AdSetting.Data.As.Wf.So> waterfallList;

    public UnionSplashAd.UnionSplashAdListener splashListener;

    public Handler mainHandler;

    /**
     * Passed to every loader that accepts a timeout, both in loadAd and through SplashLoadTask;
     * O00000o.f takes none.
     */
    public long timeoutMillis;

    public boolean retryable;

    public SplashWaterfall(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList,
                    UnionSplashAd.UnionSplashAdListener splashListener, long timeoutMillis) {
        this.adSlot = adSlot;
        this.splashListener = splashListener;
        this.waterfallList = waterfallList;
        this.retryable = true;
        this.timeoutMillis = timeoutMillis;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 没有广告位、监听或瀑布流为空时返回true
     *
     * @return
     */
    @Override
    public boolean isReady() {
        // True when the slot or listener is missing or no entries remain; for example, after one
        // onSdkLoaded call on a one-entry list.
        if (adSlot == null || splashListener == null) {
            return true;
        }
        if (waterfallList == null || waterfallList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
    }

    /**
     * 加载sdk瀑布流
     */
    @Override
    public void loadAd(String platform, String sdkKey) {
        if (adSlot == null || splashListener == null) {

            return;
        }
        adSlot.getSlotId();
        adSlot.setAdCount(1);
        // There are three cases: "__sdk__gdt" and "__sdk__ks" get their own unit ids, and anything
        // else uses the "tt" unit id; only the gdt branch sets an app id.
        if ("__sdk__gdt".equals(platform)) {
            //统一设置appid
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(
                AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdManager.loadSplashAdWithTimeout(adSlot, splashListener, null, sdkKey, timeoutMillis, retryable);
        } else if ("__sdk__ks".equals(platform)) {
            adSlot.setUnitId(
                AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            O00000o.f(adSlot, splashListener, null, sdkKey, retryable);
        } else {
            adSlot.setUnitId(
                AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            DownloadHelper.loadSplash(adSlot, splashListener, null, sdkKey, timeoutMillis, retryable);

        }
    }

    /**
     * sdk已加载状态回调
     */
    @Override
    public void onStatus(String sdkKey) {
    }

    /**
     * 错误上报
     *
     * @param code    错误码
     * @param message 报错信息
     */
    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    /**
     * 广告加载完成，检查一下状态
     *
     * @param ad sdk填充的广告
     */
    @Override
    public void onLoaded(Object ad) {
    }

    @Override
    public void onRewardVideoLoaded(List<String> unitId, UnionRewardVideoAd ad) {
    }

    /**
     * 准备加载sdk请求广告
     *
     * @param sdkKey
     */
    @Override
    public void onSdkLoaded(String sdkKey) {
        if (adSlot == null || splashListener == null) {
            return;
        }
        if (waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        waterfallList.size();

        String _id = waterfallList.get(0).getId();
        String _si = waterfallList.get(0).getSi();
        adSlot.getSlotId();

        adSlot.setAdCount(1);
        // Metadata comes from the head entry; for example, pos 2 gives wf_sort "2".
        adSlot.setWf_sort("" + waterfallList.get(0).getPos());
        adSlot.setWf_switch("1");

        adSlot.setValid_time(
            waterfallList.get(0).getVt()
        );
        adSlot.setCpm(
            waterfallList.get(0).getCpm()
        );

        // The entry is removed on the calling thread before the task is posted, so a following
        // call moves to the next entry at once.
        waterfallList.remove(0);

        // Recreated if null so that the post below still goes to the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The entry's si and id are captured now because the head has already been removed from
        // the list.
        mainHandler.post(new SplashLoadTask(this, _si, _id, sdkKey));
    }

}
